/*
 * Carries the three fields of a download request answer, mapped for both Gson and Jackson. Gson
 * reads the field names from SerializedName, and Jackson uses the JsonProperty names on the
 * getters, so either parser uses the same JSON keys. Jackson skips keys the class does not name.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/v2/download/download.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadRequestResult {
    /**
     * A long, so a missing key leaves it at 0.
     */
    @SerializedName("video_list_id")
    private long mRecordId;
    /**
     * The two strings stay null when the answer lacks them.
     */
    @SerializedName("download_id")
    private String mDownloadId;
    @SerializedName("finish_url")
    private String mFinishUrl;

    @JsonProperty("video_list_id")
    public long getRecordId() {
        return mRecordId;
    }

    @JsonProperty("download_id")
    public String getDownloadId() {
        return mDownloadId;
    }

    @JsonProperty("finish_url")
    public String getFinishUrl() {
        return mFinishUrl;
    }

    /**
     * The setters carry no names of their own; Jackson links each one to its getter's property by
     * the shared base name.
     */
    public void setRecordId(long recordId) {
        this.mRecordId = recordId;
    }

    public void setDownloadId(String downloadId) {
        this.mDownloadId = downloadId;
    }

    public void setFinishUrl(String finishUrl) {
        this.mFinishUrl = finishUrl;
    }
}
