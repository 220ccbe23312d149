/*
 * Carries the id and status returned for a retried video list, mapped from snake_case keys for
 * both Gson and Jackson.
 */
package com.solvezo.zhenlipai.doctorip.template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AiEditRetryData implements Serializable {
    @SerializedName("video_list_id")
    private long mVideoListId;
    @SerializedName("video_list_status")
    private int mVideoListStatus;

    @JsonProperty("video_list_id")
    public long getVideoListId() {
        return mVideoListId;
    }
    @JsonProperty("video_list_status")
    public int getVideoListStatus() {
        return mVideoListStatus;
    }

    public void setVideoListId(long videoListId) {
        this.mVideoListId = videoListId;
    }
    public void setVideoListStatus(int videoListStatus) {
        this.mVideoListStatus = videoListStatus;
    }
}
