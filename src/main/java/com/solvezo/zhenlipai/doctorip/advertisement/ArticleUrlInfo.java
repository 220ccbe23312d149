/*
 * Holds an article entry's url, logo and message as read from JSON, and carries it between Android
 * components as a Parcelable. Gson fills the fields by their @SerializedName keys, and Jackson
 * maps the same keys through the getters' @JsonProperty names while skipping unknown keys.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Article entry of a project (article_url_info); ProjectInfo turns it into a menu when the project has none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleUrlInfo implements Parcelable {
    @SerializedName("url")
    private String mUrl;
    @SerializedName("logo")
    private String mLogo;
    @SerializedName("message")
    private String mMessage;

    public ArticleUrlInfo() {
    }

    /**
     * Reads url, logo and message in exactly the order writeToParcel writes them. All three are
     * strings, so reordering either side would silently swap values instead of failing.
     */
    protected ArticleUrlInfo(Parcel in) {
        mUrl = in.readString();
        mLogo = in.readString();
        mMessage = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel and to
     * size arrays of them.
     */
    public static final Creator<ArticleUrlInfo> CREATOR = new Creator<ArticleUrlInfo>() {
        @Override
        public ArticleUrlInfo createFromParcel(Parcel in) {
            return new ArticleUrlInfo(in);
        }

        @Override
        public ArticleUrlInfo[] newArray(int size) {
            return new ArticleUrlInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mLogo);
        dest.writeString(mMessage);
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

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setLogo(String logo) {
        this.mLogo = logo;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }
}
