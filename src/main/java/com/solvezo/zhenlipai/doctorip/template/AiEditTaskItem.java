/*
 * Describes one AI edit task as the server returns it: timestamps and a failure reason as raw
 * strings, integer flags and status codes, and the video list's id, name, cover image and size.
 * Gson fills the fields from their @SerializedName keys, and Jackson uses the @JsonProperty
 * getters, with each setter sharing its getter's key. Nothing here parses, validates or converts
 * the values.
 */
package com.solvezo.zhenlipai.doctorip.template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AiEditTaskItem implements Serializable {
    /**
     * This flag is an int rather than a boolean, so callers compare the number themselves. An
     * absent key leaves 0.
     */
    @SerializedName("can_retry")
    private int mCanRetry;
    /**
     * Times are kept as the server's strings; no date parsing or time zone handling happens in
     * this class.
     */
    @SerializedName("created_time")
    private String mCreatedTime;
    @SerializedName("fail_reason")
    private String mFailReason;
    @SerializedName("task_status")
    private int mTaskStatus;
    @SerializedName("template_id")
    private String mTemplateId;
    @SerializedName("updated_time")
    private String mUpdatedTime;
    @SerializedName("video_image")
    private String mVideoImage;
    /**
     * This is a long, like the id below, so large values do not overflow int.
     */
    @SerializedName("video_list_detail_size")
    private long mVideoListDetailSize;
    /**
     * It has the same key and type as in AiEditRetryData, so a retry result carries a value
     * directly comparable with this one.
     */
    @SerializedName("video_list_id")
    private long mVideoListId;
    @SerializedName("video_list_status")
    private int mVideoListStatus;
    @SerializedName("video_name")
    private String mVideoName;

    @JsonProperty("can_retry")
    public int getCanRetry() {
        return mCanRetry;
    }
    @JsonProperty("created_time")
    public String getCreatedTime() {
        return mCreatedTime;
    }
    @JsonProperty("fail_reason")
    public String getFailReason() {
        return mFailReason;
    }
    @JsonProperty("task_status")
    public int getTaskStatus() {
        return mTaskStatus;
    }
    @JsonProperty("template_id")
    public String getTemplateId() {
        return mTemplateId;
    }
    @JsonProperty("updated_time")
    public String getUpdatedTime() {
        return mUpdatedTime;
    }
    @JsonProperty("video_image")
    public String getVideoImage() {
        return mVideoImage;
    }
    @JsonProperty("video_list_detail_size")
    public long getVideoListDetailSize() {
        return mVideoListDetailSize;
    }
    @JsonProperty("video_list_id")
    public long getVideoListId() {
        return mVideoListId;
    }
    @JsonProperty("video_list_status")
    public int getVideoListStatus() {
        return mVideoListStatus;
    }
    @JsonProperty("video_name")
    public String getVideoName() {
        return mVideoName;
    }

    public void setCanRetry(int canRetry) {
        this.mCanRetry = canRetry;
    }
    public void setCreatedTime(String createdTime) {
        this.mCreatedTime = createdTime;
    }
    public void setFailReason(String failReason) {
        this.mFailReason = failReason;
    }
    public void setTaskStatus(int taskStatus) {
        this.mTaskStatus = taskStatus;
    }
    public void setTemplateId(String templateId) {
        this.mTemplateId = templateId;
    }
    public void setUpdatedTime(String updatedTime) {
        this.mUpdatedTime = updatedTime;
    }
    public void setVideoImage(String videoImage) {
        this.mVideoImage = videoImage;
    }
    public void setVideoListDetailSize(long videoListDetailSize) {
        this.mVideoListDetailSize = videoListDetailSize;
    }
    public void setVideoListId(long videoListId) {
        this.mVideoListId = videoListId;
    }
    public void setVideoListStatus(int videoListStatus) {
        this.mVideoListStatus = videoListStatus;
    }
    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }
}
