/*
 * Pairs a cover's local file path with its URL once uploaded; both start null and are set
 * separately through the setters.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * A cover photo of a task: the local file and, once uploaded, its URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskCover {
    /**
     * Annotated for both parsers, so the local path is written into the JSON along with the remote
     * URL.
     */
    @SerializedName("local_file_path")
    private String mLocalFilePath;
    @SerializedName("remote_url")
    private String mRemoteUrl;

    @JsonProperty("local_file_path")
    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    @JsonProperty("remote_url")
    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    public void setLocalFilePath(String localFilePath) {
        this.mLocalFilePath = localFilePath;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.mRemoteUrl = remoteUrl;
    }
}
