/*
 * Moves one record between the JSON lists, the screens and app state. Nine fields are mapped for
 * Gson and Jackson, four local fields are marked to be left out of both, and all thirteen travel
 * in a Parcel. equals and hashCode use only the video id and task id. Copies whose progress or
 * state differ still match in lists, sets and maps.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One upload or download record of the server lists (api/download/download_list). id is the video
 * (video_list_detail_id), parentId its task (video_list_id). userId, progress, canceled and
 * stateMessage are set by the app and not sent by the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperationRecord implements Parcelable {
    @SerializedName("video_list_detail_id")
    private String mId;
    @SerializedName("video_list_id")
    private String mParentId;
    @SerializedName("video_list_title")
    private String mTitle;
    @SerializedName("video_temp_file")
    private String mTempPath;
    @SerializedName("video_image")
    private String mCoverPath;
    @SerializedName("create_date")
    private String mCreateDate;
    @SerializedName("device_model")
    private String mDeviceModel;
    @SerializedName("status")
    private int mStatus;
    @SerializedName("video_file_size")
    private String mVideoFileSize;
    /**
     * With both flags false, Gson leaves this field out only when it is built with
     * excludeFieldsWithoutExposeAnnotation. Jackson skips it through the JsonIgnore on its getter.
     */
    @Expose(serialize = false, deserialize = false)
    private String mUserId;
    @Expose(serialize = false, deserialize = false)
    private double mProgress;
    @Expose(serialize = false, deserialize = false)
    private boolean mCanceled;
    @Expose(serialize = false, deserialize = false)
    private String mStateMessage;

    public OperationRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added or moved in one method but
     * not the other makes every later value read from the wrong place.
     */
    protected OperationRecord(Parcel in) {
        mId = in.readString();
        mParentId = in.readString();
        mTitle = in.readString();
        mTempPath = in.readString();
        mCoverPath = in.readString();
        mCreateDate = in.readString();
        mDeviceModel = in.readString();
        mStatus = in.readInt();
        mVideoFileSize = in.readString();
        mUserId = in.readString();
        mProgress = in.readDouble();
        // The boolean travels as a byte, 1 for true and 0 for false, to match writeToParcel.
        mCanceled = in.readByte() != 0;
        mStateMessage = in.readString();
    }

    /**
     * Android finds this public static field to rebuild records from a Parcel and to create typed
     * arrays of them.
     */
    public static final Creator<OperationRecord> CREATOR = new Creator<OperationRecord>() {
        @Override
        public OperationRecord createFromParcel(Parcel in) {
            return new OperationRecord(in);
        }

        @Override
        public OperationRecord[] newArray(int size) {
            return new OperationRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mParentId);
        dest.writeString(mTitle);
        dest.writeString(mTempPath);
        dest.writeString(mCoverPath);
        dest.writeString(mCreateDate);
        dest.writeString(mDeviceModel);
        dest.writeInt(mStatus);
        dest.writeString(mVideoFileSize);
        dest.writeString(mUserId);
        dest.writeDouble(mProgress);
        dest.writeByte((byte) (mCanceled ? 1 : 0));
        dest.writeString(mStateMessage);
    }

    @JsonProperty("video_list_detail_id")
    public String getId() {
        return mId;
    }

    @JsonProperty("video_list_id")
    public String getParentId() {
        return mParentId;
    }

    @JsonProperty("video_list_title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("video_temp_file")
    public String getTempPath() {
        return mTempPath;
    }

    @JsonProperty("video_image")
    public String getCoverPath() {
        return mCoverPath;
    }

    @JsonProperty("create_date")
    public String getCreateDate() {
        return mCreateDate;
    }

    @JsonProperty("device_model")
    public String getDeviceModel() {
        return mDeviceModel;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("video_file_size")
    public String getVideoFileSize() {
        return mVideoFileSize;
    }

    /**
     * JsonIgnore on the getter also drops the setter from Jackson, so local fields are neither
     * read nor written as JSON; only the Parcel keeps them.
     */
    @JsonIgnore
    public String getUserId() {
        return mUserId;
    }

    @JsonIgnore
    public double getProgress() {
        return mProgress;
    }

    @JsonIgnore
    public boolean isCanceled() {
        return mCanceled;
    }

    @JsonIgnore
    public String getStateMessage() {
        return mStateMessage;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setParentId(String parentId) {
        this.mParentId = parentId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTempPath(String tempPath) {
        this.mTempPath = tempPath;
    }

    public void setCoverPath(String coverPath) {
        this.mCoverPath = coverPath;
    }

    public void setCreateDate(String createDate) {
        this.mCreateDate = createDate;
    }

    public void setDeviceModel(String deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setVideoFileSize(String videoFileSize) {
        this.mVideoFileSize = videoFileSize;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setProgress(double progress) {
        this.mProgress = progress;
    }

    public void setCanceled(boolean canceled) {
        this.mCanceled = canceled;
    }

    public void setStateMessage(String stateMessage) {
        this.mStateMessage = stateMessage;
    }

    /**
     * Two records are the same when both the video id and the task id match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so a subclass instance never equals a plain
        // record.
        if (o == null || getClass() != o.getClass()) return false;
        OperationRecord that = (OperationRecord) o;
        // Ids are compared null-safely, so two records with both ids null are equal. Example: id
        // "7" with task "3" at progress 0.2 equals id "7" with task "3" at 0.9.
        return Objects.equals(mId, that.mId) && Objects.equals(mParentId, that.mParentId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two ids that equals compares, so equal records share a hash. Changing
        // mId or mParentId while a record is in a HashSet or HashMap leaves it under the old hash.
        return Objects.hash(mId, mParentId);
    }
}
