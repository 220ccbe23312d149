package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Whether to show the tip dot of a showcase tab (api/case/show_tip).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowcaseTipResponse {
    @SerializedName("show")
    private int mShow;

    @JsonProperty("show")
    public int getShow() {
        return mShow;
    }

    public void setShow(int show) {
        this.mShow = show;
    }
}
