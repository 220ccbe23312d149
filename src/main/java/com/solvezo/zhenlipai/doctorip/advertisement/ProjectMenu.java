/*
 * Holds one project menu as read from JSON and passes it between components as a Parcelable. Gson
 * fills the fields by @SerializedName, and Jackson uses the matching @JsonProperty getters while
 * ignoring other keys. The Parcel constructor mirrors writeToParcel: five strings in a fixed
 * order, then the expired_allow flag as a single byte.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * One menu of a project ("menus"). type selects the action, url the page it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectMenu implements Parcelable {
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("logo")
    private String mLogo;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("type")
    private String mType;
    /**
     * When the expired_allow key is missing, this keeps the default false.
     */
    @SerializedName("expired_allow")
    private boolean mExpiredAllow;

    public ProjectMenu() {
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them; a mismatch would swap
     * values silently, since all five are strings.
     */
    protected ProjectMenu(Parcel in) {
        mTitle = in.readString();
        mUrl = in.readString();
        mLogo = in.readString();
        mMessage = in.readString();
        mType = in.readString();
        // Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        mExpiredAllow = in.readByte() != 0;
    }

    public static final Creator<ProjectMenu> CREATOR = new Creator<ProjectMenu>() {
        @Override
        public ProjectMenu createFromParcel(Parcel in) {
            return new ProjectMenu(in);
        }

        @Override
        public ProjectMenu[] newArray(int size) {
            return new ProjectMenu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mLogo);
        dest.writeString(mMessage);
        dest.writeString(mType);
        dest.writeByte((byte) (mExpiredAllow ? 1 : 0));
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("url")
    public String getUrl() {
        return mUrl;
    }

    @JsonProperty("logo")
    public String getLogo() {
        return mLogo;
    }

    @JsonProperty("message")
    public String getMessage() {
        return mMessage;
    }

    @JsonProperty("type")
    public String getType() {
        return mType;
    }

    @JsonProperty("expired_allow")
    public boolean isExpiredAllow() {
        return mExpiredAllow;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setLogo(String logo) {
        this.mLogo = logo;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setExpiredAllow(boolean expiredAllow) {
        this.mExpiredAllow = expiredAllow;
    }
}
