package com.solvezo.zhenlipai.doctorip.advertisement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * One enlist type of user/getEnlistType: the ads list shows its title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertisementResp {
    @SerializedName("title")
    private String mTitle;

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
