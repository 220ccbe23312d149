package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.bean.VideoListHeader;

/**
 * A page of tasks (api/v2/video/list): the page fields and data of ListPageResponse, plus the
 * number of tasks that want attention and the list header.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoListResponse extends ListPageResponse<RemoteVideoRecord> {
    @SerializedName("alert_number")
    private int mAlertNumber;
    @SerializedName("header")
    private VideoListHeader mHeader;

    @JsonProperty("alert_number")
    public int getAlertNumber() {
        return mAlertNumber;
    }

    @JsonProperty("header")
    public VideoListHeader getHeader() {
        return mHeader;
    }

    public void setAlertNumber(int alertNumber) {
        this.mAlertNumber = alertNumber;
    }

    public void setHeader(VideoListHeader header) {
        this.mHeader = header;
    }
}
