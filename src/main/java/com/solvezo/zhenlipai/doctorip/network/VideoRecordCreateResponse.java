/*
 * Holds the server's answer to a task creation and carries it between Android components as a
 * Parcelable. Gson field names and Jackson getter annotations map the same JSON keys, so the
 * object reads alike under either library; the Retrofit built in VideoServiceFactory uses Jackson.
 * Each VideoSimpleItem adds app-side state (user, cover, and the cancel, pause and delete flags).
 * JSON never carries that state, but the parcel does, so the flags survive a parcel round trip.
 */
package com.solvezo.zhenlipai.doctorip.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of api/v2/video/video_create (and video_create_supplement): the task id and one item per
 * video to upload. The title is set by the app after the call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoRecordCreateResponse implements Parcelable {
    @SerializedName("video_list_id")
    private long mRecordId;
    @SerializedName("video_list_title")
    private String mTitle;
    @SerializedName("video_list_detail")
    private List<VideoSimpleItem> mVideoItems;

    public VideoRecordCreateResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, title, then the item list; a change to
     * one order must be made in the other. A null list written by writeTypedList comes back as
     * null.
     */
    protected VideoRecordCreateResponse(Parcel in) {
        mRecordId = in.readLong();
        mTitle = in.readString();
        mVideoItems = in.createTypedArrayList(VideoSimpleItem.CREATOR);
    }

    public static final Creator<VideoRecordCreateResponse> CREATOR = new Creator<VideoRecordCreateResponse>() {
        @Override
        public VideoRecordCreateResponse createFromParcel(Parcel in) {
            return new VideoRecordCreateResponse(in);
        }

        @Override
        public VideoRecordCreateResponse[] newArray(int size) {
            return new VideoRecordCreateResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mRecordId);
        dest.writeString(mTitle);
        // writeTypedList writes each item through its own writeToParcel, so the items' app-side
        // fields go along.
        dest.writeTypedList(mVideoItems);
    }

    @JsonProperty("video_list_id")
    public long getRecordId() {
        return mRecordId;
    }

    @JsonProperty("video_list_title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("video_list_detail")
    public List<VideoSimpleItem> getVideoItems() {
        return mVideoItems;
    }

    public void setRecordId(long recordId) {
        this.mRecordId = recordId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setVideoItems(List<VideoSimpleItem> videoItems) {
        this.mVideoItems = videoItems;
    }

    /**
     * One video of the task to upload. videoTempFile is "device@local path" as sent in
     * video_list_json. userId, localCover and the cancel/pause/delete flags are set by the app and
     * are not part of the JSON.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VideoSimpleItem implements Parcelable {
        @SerializedName("video_list_id")
        private long mRecordId;
        @SerializedName("video_list_detail_id")
        private long mVideoItemId;
        @SerializedName("video_temp_file")
        private String mVideoTempFile;
        @SerializedName("video_list_title")
        private String mTitle;
        @Expose(serialize = false, deserialize = false)
        private transient String mUserId;
        @Expose(serialize = false, deserialize = false)
        private transient String mLocalCover;
        @Expose(serialize = false, deserialize = false)
        private transient boolean mCancel;
        @Expose(serialize = false, deserialize = false)
        private transient boolean mPause;
        @Expose(serialize = false, deserialize = false)
        private transient boolean mDelete;

        public VideoSimpleItem() {
        }

        /**
         * Reads nine values in the order writeToParcel writes them; the three flags are bytes, and
         * any non-zero byte reads as true.
         */
        protected VideoSimpleItem(Parcel in) {
            mRecordId = in.readLong();
            mVideoItemId = in.readLong();
            mVideoTempFile = in.readString();
            mTitle = in.readString();
            mUserId = in.readString();
            mLocalCover = in.readString();
            mCancel = in.readByte() != 0;
            mPause = in.readByte() != 0;
            mDelete = in.readByte() != 0;
        }

        public static final Creator<VideoSimpleItem> CREATOR = new Creator<VideoSimpleItem>() {
            @Override
            public VideoSimpleItem createFromParcel(Parcel in) {
                return new VideoSimpleItem(in);
            }

            @Override
            public VideoSimpleItem[] newArray(int size) {
                return new VideoSimpleItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mRecordId);
            dest.writeLong(mVideoItemId);
            dest.writeString(mVideoTempFile);
            dest.writeString(mTitle);
            dest.writeString(mUserId);
            dest.writeString(mLocalCover);
            // Each flag is written as 1 or 0, which the parcel constructor turns back into a
            // boolean.
            dest.writeByte((byte) (mCancel ? 1 : 0));
            dest.writeByte((byte) (mPause ? 1 : 0));
            dest.writeByte((byte) (mDelete ? 1 : 0));
        }

        /**
         * Items are the same video when task id and video id match, whatever their flags; a
         * cancel request built by the caller finds the queued item this way.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            VideoSimpleItem that = (VideoSimpleItem) o;
            // For example, (task 5, video 7, cancel true) equals (task 5, video 7, cancel false)
            // but not (task 5, video 8).
            return mRecordId == that.mRecordId && mVideoItemId == that.mVideoItemId;
        }

        @Override
        public int hashCode() {
            // Uses the same two ids as equals, so equal items hash alike and flag changes never
            // move an item in a hash set. For task 5 and video 7, the hash is 31 * 5 + 7 = 162.
            return 31 * Long.hashCode(mRecordId) + Long.hashCode(mVideoItemId);
        }

        @JsonProperty("video_list_id")
        public long getRecordId() {
            return mRecordId;
        }

        @JsonProperty("video_list_detail_id")
        public long getVideoItemId() {
            return mVideoItemId;
        }

        @JsonProperty("video_temp_file")
        public String getVideoTempFile() {
            return mVideoTempFile;
        }

        @JsonProperty("video_list_title")
        public String getTitle() {
            return mTitle;
        }

        @JsonIgnore
        public String getUserId() {
            return mUserId;
        }

        @JsonIgnore
        public String getLocalCover() {
            return mLocalCover;
        }

        @JsonIgnore
        public boolean isCancel() {
            return mCancel;
        }

        @JsonIgnore
        public boolean isPause() {
            return mPause;
        }

        @JsonIgnore
        public boolean isDelete() {
            return mDelete;
        }

        /**
         * Changing either id changes equality and hash, so an item should not be re-keyed while it
         * sits in a hash-based collection.
         */
        public void setRecordId(long recordId) {
            this.mRecordId = recordId;
        }

        public void setVideoItemId(long videoItemId) {
            this.mVideoItemId = videoItemId;
        }

        public void setVideoTempFile(String videoTempFile) {
            this.mVideoTempFile = videoTempFile;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }

        @JsonIgnore
        public void setUserId(String userId) {
            this.mUserId = userId;
        }

        @JsonIgnore
        public void setLocalCover(String localCover) {
            this.mLocalCover = localCover;
        }

        @JsonIgnore
        public void setCancel(boolean cancel) {
            this.mCancel = cancel;
        }

        @JsonIgnore
        public void setPause(boolean pause) {
            this.mPause = pause;
        }

        @JsonIgnore
        public void setDelete(boolean delete) {
            this.mDelete = delete;
        }
    }
}
