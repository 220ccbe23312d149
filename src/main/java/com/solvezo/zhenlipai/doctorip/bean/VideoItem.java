/*
 * Holds one task video, parsed by Gson or Jackson and passed through Parcels both on its own and
 * inside VideoDetail's typed list and its copyFrom. The server fields and the local playing flag
 * are written and read in one fixed order: long, three strings, long, then a byte.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of a task (video_list_detail of VideoDetail). playing is a local state of the player.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoItem implements Parcelable {
    @SerializedName("video_list_detail_id")
    private long mId;
    @SerializedName("video_list_detail_title")
    private String mTitle;
    @SerializedName("video_list_detail_cover_url")
    private String mCover;
    /**
     * The field and its accessors are called url, but the JSON key under both parsers is
     * qiniu_path.
     */
    @SerializedName("qiniu_path")
    private String mUrl;
    @SerializedName("doctor_script_id")
    private long mDoctorScriptId;
    /**
     * A default Gson ignores Expose, so keeping this flag out of Gson JSON depends on how the Gson
     * instance is built; Jackson skips it because of the JsonIgnore on isPlaying.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean mPlaying;

    public VideoItem() {
    }

    protected VideoItem(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mCover = in.readString();
        mUrl = in.readString();
        mDoctorScriptId = in.readLong();
        // The flag is carried as one byte, nonzero meaning true, so it survives a Parcel round
        // trip and therefore VideoDetail.copyFrom.
        mPlaying = in.readByte() != 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mCover);
        dest.writeString(mUrl);
        dest.writeLong(mDoctorScriptId);
        // Written as 1 or 0 to match the readByte test in the Parcel constructor.
        dest.writeByte((byte) (mPlaying ? 1 : 0));
    }

    @JsonProperty("video_list_detail_id")
    public long getId() {
        return mId;
    }

    @JsonProperty("video_list_detail_title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("video_list_detail_cover_url")
    public String getCover() {
        return mCover;
    }

    @JsonProperty("qiniu_path")
    public String getUrl() {
        return mUrl;
    }

    @JsonProperty("doctor_script_id")
    public long getDoctorScriptId() {
        return mDoctorScriptId;
    }

    @JsonIgnore
    public boolean isPlaying() {
        return mPlaying;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setDoctorScriptId(long doctorScriptId) {
        this.mDoctorScriptId = doctorScriptId;
    }

    public void setPlaying(boolean playing) {
        this.mPlaying = playing;
    }
}
