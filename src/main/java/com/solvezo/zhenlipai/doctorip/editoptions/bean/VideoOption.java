/*
 * A template entry that Gson fills through the @SerializedName fields and Jackson through the
 * annotated getters, both under id, category and template_name. It can also travel between
 * components as a Parcelable. Identity rests on the id alone, so lists of options can be
 * deduplicated and searched by template.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * An edit template chosen for a task (api/video/template), kept in a task's video_material.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoOption implements Parcelable {
    @SerializedName("id")
    private long mId;
    @SerializedName("category")
    private String mCategory;
    @SerializedName("template_name")
    private String mTemplateName;

    public VideoOption() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: long id, then category, then
     * template name. Changing one order without the other shifts every field.
     */
    protected VideoOption(Parcel in) {
        mId = in.readLong();
        mCategory = in.readString();
        mTemplateName = in.readString();
    }

    public static final Creator<VideoOption> CREATOR = new Creator<VideoOption>() {
        @Override
        public VideoOption createFromParcel(Parcel in) {
            return new VideoOption(in);
        }

        @Override
        public VideoOption[] newArray(int size) {
            return new VideoOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mCategory);
        dest.writeString(mTemplateName);
    }

    @JsonProperty("id")
    public long getId() {
        return mId;
    }

    @JsonProperty("category")
    public String getCategory() {
        return mCategory;
    }

    @JsonProperty("template_name")
    public String getTemplateName() {
        return mTemplateName;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setTemplateName(String templateName) {
        this.mTemplateName = templateName;
    }

    /** One template, however many copies (a reloaded list, a parcel) stand for it. */
    @Override
    public boolean equals(Object o) {
        return o instanceof VideoOption && ((VideoOption) o).mId == mId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, e.g. id 0x100000002
        // gives 1 ^ 2 = 3. Equal ids always hash alike, as equals requires.
        return (int) (mId ^ (mId >>> 32));
    }
}
