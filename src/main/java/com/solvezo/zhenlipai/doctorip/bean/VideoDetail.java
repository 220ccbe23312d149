/*
 * Holds a task with its videos and materials as parsed by Gson or Jackson, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the eleven
 * fields in one matching order, writing the two lists as typed lists through the CREATOR of
 * VideoItem and of VideoOption. copyFrom fills an existing instance from another one, and reuses
 * the Parcel code of VideoItem to make an independent copy of each video.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A task as api/v2/video/video_detail returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoDetail implements Parcelable {
    @SerializedName("video_list_id")
    private long mId;
    @SerializedName("video_list_title")
    private String mTitle;
    @SerializedName("video_list_remark")
    private String mIntroduce;
    /**
     * A single cover URL, separate from the array of covers read from video_list_image.
     */
    @SerializedName("video_image")
    private String mCover;
    @SerializedName("video_list_image")
    private String[] mCovers;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("finished_url")
    private String mFinishedUrl;
    @SerializedName("video_status")
    private int mStatus;
    @SerializedName("video_status_desc")
    private String mStatusMessage;
    @SerializedName("video_list_detail")
    private List<VideoItem> mVideoItems;
    @SerializedName("video_material")
    private List<VideoOption> mVideoMaterials;

    public VideoDetail() {
    }

    /**
     * The read order must match writeToParcel field for field; createStringArray and
     * createTypedArrayList return null when a null array or list was written, so absent data stays
     * null after the round trip.
     */
    protected VideoDetail(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mIntroduce = in.readString();
        mCover = in.readString();
        mCovers = in.createStringArray();
        mCreateTime = in.readString();
        mFinishedUrl = in.readString();
        mStatus = in.readInt();
        mStatusMessage = in.readString();
        mVideoItems = in.createTypedArrayList(VideoItem.CREATOR);
        mVideoMaterials = in.createTypedArrayList(VideoOption.CREATOR);
    }

    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new VideoDetail(in);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means writing it here and reading it in the Parcel constructor at the same
     * position; a mismatch shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mIntroduce);
        dest.writeString(mCover);
        dest.writeStringArray(mCovers);
        dest.writeString(mCreateTime);
        dest.writeString(mFinishedUrl);
        dest.writeInt(mStatus);
        dest.writeString(mStatusMessage);
        dest.writeTypedList(mVideoItems);
        dest.writeTypedList(mVideoMaterials);
    }

    @JsonProperty("video_list_id")
    public long getId() {
        return mId;
    }

    @JsonProperty("video_list_title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("video_list_remark")
    public String getIntroduce() {
        return mIntroduce;
    }

    @JsonProperty("video_image")
    public String getCover() {
        return mCover;
    }

    @JsonProperty("video_list_image")
    public String[] getCovers() {
        return mCovers;
    }

    @JsonProperty("create_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    @JsonProperty("finished_url")
    public String getFinishedUrl() {
        return mFinishedUrl;
    }

    @JsonProperty("video_status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("video_status_desc")
    public String getStatusMessage() {
        return mStatusMessage;
    }

    @JsonProperty("video_list_detail")
    public List<VideoItem> getVideoItems() {
        return mVideoItems;
    }

    @JsonProperty("video_material")
    public List<VideoOption> getVideoMaterials() {
        return mVideoMaterials;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setIntroduce(String introduce) {
        this.mIntroduce = introduce;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public void setCovers(String[] covers) {
        this.mCovers = covers;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public void setFinishedUrl(String finishedUrl) {
        this.mFinishedUrl = finishedUrl;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.mStatusMessage = statusMessage;
    }

    public void setVideoItems(List<VideoItem> videoItems) {
        this.mVideoItems = videoItems;
    }

    public void setVideoMaterials(List<VideoOption> videoMaterials) {
        this.mVideoMaterials = videoMaterials;
    }

    /**
     * Copies the task fields of src into this detail. Its videos are copied (as new items) only
     * when withVideos is true; otherwise this detail gets an empty video list.
     */
    public void copyFrom(VideoDetail src, boolean withVideos) {
        // A null source leaves this detail unchanged.
        if (src == null) {
            return;
        }
        mId = src.mId;
        mTitle = src.mTitle;
        mIntroduce = src.mIntroduce;
        mCover = src.mCover;
        // The cover array is cloned, so later edits to either array do not reach the other.
        mCovers = src.mCovers == null ? null : src.mCovers.clone();
        mCreateTime = src.mCreateTime;
        mFinishedUrl = src.mFinishedUrl;
        mStatus = src.mStatus;
        mStatusMessage = src.mStatusMessage;
        // A new list, but it holds the same VideoOption objects as the source, so changing an
        // option changes it in both details.
        mVideoMaterials = src.mVideoMaterials == null ? null : new ArrayList<>(src.mVideoMaterials);
        // Always a fresh list, so after the call the video list is never null, even when the
        // source list was null.
        mVideoItems = new ArrayList<>();
        if (withVideos && src.mVideoItems != null) {
            for (VideoItem item : src.mVideoItems) {
                // Each item is written to a pooled Parcel, the position is rewound to 0 so reading
                // starts at the first byte, and a new VideoItem is built from it. The result is a
                // separate object with the same id, title, cover, url, script id and playing flag.
                // Example: a source with three videos and withVideos true yields three new items
                // equal in fields but not the same objects.
                Parcel parcel = Parcel.obtain();
                try {
                    item.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    mVideoItems.add(VideoItem.CREATOR.createFromParcel(parcel));
                } finally {
                    // Recycled in finally, so the Parcel goes back to the pool even when reading
                    // throws.
                    parcel.recycle();
                }
            }
        }
    }
}
