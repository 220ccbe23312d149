/*
 * Holds the renew status and expiry text, parsed by Gson through the field annotations or by
 * Jackson through the getter annotations, and passes it between Android components as a
 * Parcelable. Both fields go through a Parcel in one order: status first, expiry second.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Contract renew state of the user (renew_signcontract/tip) and when the contract expires.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RenewTip implements Parcelable {
    @SerializedName("renew_status")
    private int mRenewStatus;
    /**
     * Kept as the raw server string; nothing here parses or checks it.
     */
    @SerializedName("expired_time")
    private String mExpiredTime;

    public RenewTip() {
    }

    /**
     * Reads in the order writeToParcel writes; a field added to one must be added to the other at
     * the same place.
     */
    protected RenewTip(Parcel in) {
        mRenewStatus = in.readInt();
        mExpiredTime = in.readString();
    }

    public static final Creator<RenewTip> CREATOR = new Creator<RenewTip>() {
        @Override
        public RenewTip createFromParcel(Parcel in) {
            return new RenewTip(in);
        }

        @Override
        public RenewTip[] newArray(int size) {
            return new RenewTip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRenewStatus);
        dest.writeString(mExpiredTime);
    }

    @JsonProperty("renew_status")
    public int getRenewStatus() {
        return mRenewStatus;
    }

    @JsonProperty("expired_time")
    public String getExpiredTime() {
        return mExpiredTime;
    }

    public void setRenewStatus(int renewStatus) {
        this.mRenewStatus = renewStatus;
    }

    public void setExpiredTime(String expiredTime) {
        this.mExpiredTime = expiredTime;
    }
}
