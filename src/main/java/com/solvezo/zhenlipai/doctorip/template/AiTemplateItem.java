/*
 * Models one AI video template from the server: its ids, title, description, cover, preview video
 * sources, per-field length limits, sort value and position and volume values. Gson fills the
 * fields from @SerializedName keys, and Jackson reads and writes through the @JsonProperty
 * getters. The @JsonIgnore getters expose derived values that are not part of the JSON. getId
 * returns the string template_id, which AiTemplateAdapter uses for selection, while the numeric id
 * key is exposed as getServerId. getBestPreviewVideoUrl picks a URL from the videos list and falls
 * back to the single video field.
 */
package com.solvezo.zhenlipai.doctorip.template;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson skips unknown keys, so extra server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AiTemplateItem implements Serializable {
    @SerializedName("cover")
    private String mCover;
    @SerializedName("cover_duration")
    private int mCoverDuration;
    @SerializedName("description")
    private String mDescription;
    /**
     * The *_max limits are plain ints, 0 when absent, and this class does not apply them to any
     * text.
     */
    @SerializedName("doctor_title_max")
    private int mDoctorTitleMax;
    @SerializedName("full_name_max")
    private int mFullNameMax;
    @SerializedName("hospital_name_max")
    private int mHospitalNameMax;
    /**
     * The numeric server id, distinct from the string template_id that getId() returns.
     */
    @SerializedName("id")
    private int mId;
    /**
     * The volume values are kept as strings and are not parsed here.
     */
    @SerializedName("main_video_volume_db")
    private String mMainVideoVolumeDb;
    @SerializedName("partment_name_max")
    private int mPartmentNameMax;
    @SerializedName("person_company_max")
    private int mPersonCompanyMax;
    @SerializedName("person_name_max")
    private int mPersonNameMax;
    /**
     * Stored as doubles, 0.0 when the key is absent.
     */
    @SerializedName("rmt_x")
    private double mRmtX;
    @SerializedName("rmt_y")
    private double mRmtY;
    @SerializedName("sort")
    private int mSort;
    @SerializedName("subtitle_y")
    private double mSubtitleY;
    @SerializedName("template_id")
    private String mTemplateId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("video")
    private String mVideo;
    @SerializedName("video_music_volume_db")
    private String mVideoMusicVolumeDb;
    @SerializedName("videos")
    private List<AiTemplateVideoSource> mVideos;

    @JsonProperty("cover")
    public String getCover() {
        return mCover;
    }
    @JsonProperty("cover_duration")
    public int getCoverDuration() {
        return mCoverDuration;
    }
    @JsonProperty("description")
    public String getDescription() {
        return mDescription;
    }
    @JsonProperty("doctor_title_max")
    public int getDoctorTitleMax() {
        return mDoctorTitleMax;
    }
    @JsonProperty("full_name_max")
    public int getFullNameMax() {
        return mFullNameMax;
    }
    @JsonProperty("hospital_name_max")
    public int getHospitalNameMax() {
        return mHospitalNameMax;
    }
    /**
     * Jackson maps the id key here, and setServerId shares that key because both accessors have
     * the bean name serverId.
     */
    @JsonProperty("id")
    public int getServerId() {
        return mId;
    }

    @JsonProperty("main_video_volume_db")
    public String getMainVideoVolumeDb() {
        return mMainVideoVolumeDb;
    }
    @JsonProperty("partment_name_max")
    public int getPartmentNameMax() {
        return mPartmentNameMax;
    }
    @JsonProperty("person_company_max")
    public int getPersonCompanyMax() {
        return mPersonCompanyMax;
    }
    @JsonProperty("person_name_max")
    public int getPersonNameMax() {
        return mPersonNameMax;
    }
    @JsonProperty("rmt_x")
    public double getRmtX() {
        return mRmtX;
    }
    @JsonProperty("rmt_y")
    public double getRmtY() {
        return mRmtY;
    }

    @JsonProperty("sort")
    public int getSort() {
        return mSort;
    }
    @JsonProperty("subtitle_y")
    public double getSubtitleY() {
        return mSubtitleY;
    }
    @JsonProperty("template_id")
    public String getTemplateId() {
        return mTemplateId;
    }
    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }
    @JsonProperty("video")
    public String getVideo() {
        return mVideo;
    }
    @JsonProperty("video_music_volume_db")
    public String getVideoMusicVolumeDb() {
        return mVideoMusicVolumeDb;
    }

    @JsonProperty("videos")
    public List<AiTemplateVideoSource> getVideos() {
        return mVideos;
    }
    @JsonIgnore
    public String getBestPreviewVideoUrl() {
        // A null or empty videos list skips both passes and returns mVideo, which may itself be
        // null.
        if (mVideos != null && !mVideos.isEmpty()) {
            // The first pass prefers an mp4 entry whose getMedia() is empty.
            for (AiTemplateVideoSource source : mVideos) {
                if (source.isMp4() && TextUtils.isEmpty(source.getMedia())) {
                    return source.getSource();
                }
            }
            // The second pass takes the first mp4 entry whatever its media value. Example: for
            // [mp4 with media set, mp4 without media], the first pass returns the second entry's
            // source. For [mp4 with media set] alone, only this pass returns a value.
            for (AiTemplateVideoSource source : mVideos) {
                if (source.isMp4()) {
                    return source.getSource();
                }
            }
        }
        // This line is also reached when videos has entries but none of them is mp4.
        return mVideo;
    }

    @JsonIgnore
    public String getId() {
        return mTemplateId;
    }

    /**
     * An alias of the title, which AiTemplateAdapter uses for both row labels.
     */
    @JsonIgnore
    public String getName() {
        return mTitle;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }
    public void setCoverDuration(int coverDuration) {
        this.mCoverDuration = coverDuration;
    }
    public void setDescription(String description) {
        this.mDescription = description;
    }
    public void setDoctorTitleMax(int doctorTitleMax) {
        this.mDoctorTitleMax = doctorTitleMax;
    }
    public void setFullNameMax(int fullNameMax) {
        this.mFullNameMax = fullNameMax;
    }
    public void setHospitalNameMax(int hospitalNameMax) {
        this.mHospitalNameMax = hospitalNameMax;
    }
    public void setServerId(int id) {
        this.mId = id;
    }
    public void setMainVideoVolumeDb(String mainVideoVolumeDb) {
        this.mMainVideoVolumeDb = mainVideoVolumeDb;
    }
    public void setPartmentNameMax(int partmentNameMax) {
        this.mPartmentNameMax = partmentNameMax;
    }
    public void setPersonCompanyMax(int personCompanyMax) {
        this.mPersonCompanyMax = personCompanyMax;
    }
    public void setPersonNameMax(int personNameMax) {
        this.mPersonNameMax = personNameMax;
    }
    public void setRmtX(double rmtX) {
        this.mRmtX = rmtX;
    }
    public void setRmtY(double rmtY) {
        this.mRmtY = rmtY;
    }
    public void setSort(int sort) {
        this.mSort = sort;
    }
    public void setSubtitleY(double subtitleY) {
        this.mSubtitleY = subtitleY;
    }
    public void setTemplateId(String templateId) {
        this.mTemplateId = templateId;
    }
    public void setTitle(String title) {
        this.mTitle = title;
    }
    public void setVideo(String video) {
        this.mVideo = video;
    }
    public void setVideoMusicVolumeDb(String videoMusicVolumeDb) {
        this.mVideoMusicVolumeDb = videoMusicVolumeDb;
    }
    public void setVideos(List<AiTemplateVideoSource> videos) {
        this.mVideos = videos;
    }
}
