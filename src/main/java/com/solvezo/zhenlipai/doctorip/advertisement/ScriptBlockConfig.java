/*
 * Holds three string settings read from the JSON keys premium_disabled, my_disabled and
 * shoot_disabled through Jackson-annotated getters, and carries them through a Parcel; ProjectInfo
 * embeds it under script_block and parcels it with its own fields. The strings are stored as
 * given, with no parsing or defaults.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptBlockConfig implements Parcelable {

    private String mPremiumDisabled;
    private String mMyDisabled;
    private String mShootDisabled;

    public ScriptBlockConfig() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; reordering either side swaps
     * values between fields.
     */
    protected ScriptBlockConfig(Parcel in) {
        mPremiumDisabled = in.readString();
        mMyDisabled = in.readString();
        mShootDisabled = in.readString();
    }

    public static final Creator<ScriptBlockConfig> CREATOR = new Creator<ScriptBlockConfig>() {
        @Override
        public ScriptBlockConfig createFromParcel(Parcel in) {
            return new ScriptBlockConfig(in);
        }

        @Override
        public ScriptBlockConfig[] newArray(int size) {
            return new ScriptBlockConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPremiumDisabled);
        dest.writeString(mMyDisabled);
        dest.writeString(mShootDisabled);
    }

    /**
     * The Jackson name is on the getter only; the setters carry no annotation.
     */
    @JsonProperty("my_disabled")
    public String getMyDisabled() {
        return mMyDisabled;
    }
    @JsonProperty("premium_disabled")
    public String getPremiumDisabled() {
        return mPremiumDisabled;
    }
    @JsonProperty("shoot_disabled")
    public String getShootDisabled() {
        return mShootDisabled;
    }

    public void setMyDisabled(String myDisabled) {
        mMyDisabled = myDisabled;
    }

    public void setPremiumDisabled(String premiumDisabled) {
        mPremiumDisabled = premiumDisabled;
    }

    public void setShootDisabled(String shootDisabled) {
        mShootDisabled = shootDisabled;
    }
}
