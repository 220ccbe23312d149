/*
 * Parses the sign check answer with Gson or Jackson and carries it between Android components as a
 * Parcelable. The five fields go through a Parcel in one fixed order, the int first and then four
 * strings, and the Parcel constructor must read them back in that same order.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/user/check_signed: the sign state of the doctor (reg_flag > 0 signed, 0 not yet,
 * with adv_url the enlist page; below 0 refused, message says why) and the recorder licence.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignCheckResult implements Parcelable {
    @SerializedName("reg_flag")
    private int mRegFlag;
    /**
     * Null unless the server sends it; Parcel writeString and readString carry a null through
     * unchanged.
     */
    @SerializedName("message")
    private String mMessage;
    @SerializedName("adv_url")
    private String mAdvUrl;
    @SerializedName("license_key")
    private String mLicenseKey;
    @SerializedName("license_url")
    private String mLicenseUrl;

    public SignCheckResult() {
    }

    /**
     * The order is reg flag, message, adv url, licence key, licence url; a new field must be
     * appended at the same place both here and in writeToParcel.
     */
    protected SignCheckResult(Parcel in) {
        mRegFlag = in.readInt();
        mMessage = in.readString();
        mAdvUrl = in.readString();
        mLicenseKey = in.readString();
        mLicenseUrl = in.readString();
    }

    public static final Creator<SignCheckResult> CREATOR = new Creator<SignCheckResult>() {
        @Override
        public SignCheckResult createFromParcel(Parcel in) {
            return new SignCheckResult(in);
        }

        @Override
        public SignCheckResult[] newArray(int size) {
            return new SignCheckResult[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRegFlag);
        dest.writeString(mMessage);
        dest.writeString(mAdvUrl);
        dest.writeString(mLicenseKey);
        dest.writeString(mLicenseUrl);
    }

    @JsonProperty("reg_flag")
    public int getRegFlag() {
        return mRegFlag;
    }

    @JsonProperty("message")
    public String getMessage() {
        return mMessage;
    }

    /**
     * The getter keeps the underscore name; its JsonProperty key must stay in step with the
     * field's SerializedName, or Gson and Jackson would read different keys.
     */
    @JsonProperty("adv_url")
    public String getAdv_url() {
        return mAdvUrl;
    }

    @JsonProperty("license_key")
    public String getLicenseKey() {
        return mLicenseKey;
    }

    @JsonProperty("license_url")
    public String getLicenseUrl() {
        return mLicenseUrl;
    }

    public void setRegFlag(int regFlag) {
        this.mRegFlag = regFlag;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setAdv_url(String adv_url) {
        this.mAdvUrl = adv_url;
    }

    public void setLicenseKey(String licenseKey) {
        this.mLicenseKey = licenseKey;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.mLicenseUrl = licenseUrl;
    }
}
