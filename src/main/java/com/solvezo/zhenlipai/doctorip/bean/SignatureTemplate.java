/*
 * Wraps the URL of the page to sign on, so it can be parsed from JSON by Gson or Jackson and
 * handed to another screen as a Parcelable. Its only field is written and read as one string, and
 * a null URL passes through the Parcel as null.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The invite template of a contract: the page to sign on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignatureTemplate implements Parcelable {
    @SerializedName("sign_template_url")
    private String mSignTemplateUrl;

    public SignatureTemplate() {
    }

    protected SignatureTemplate(Parcel in) {
        mSignTemplateUrl = in.readString();
    }

    /**
     * Android rebuilds instances through this static field by name, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<SignatureTemplate> CREATOR = new Creator<SignatureTemplate>() {
        @Override
        public SignatureTemplate createFromParcel(Parcel in) {
            return new SignatureTemplate(in);
        }

        @Override
        public SignatureTemplate[] newArray(int size) {
            return new SignatureTemplate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSignTemplateUrl);
    }

    @JsonProperty("sign_template_url")
    public String getSignTemplateUrl() {
        return mSignTemplateUrl;
    }

    public void setSignTemplateUrl(String signTemplateUrl) {
        this.mSignTemplateUrl = signTemplateUrl;
    }
}
