/*
 * A response bean with a contract list and a phone string. Gson reads it through the field
 * annotations and Jackson through the annotated getters. It travels between Android components as
 * a Parcelable.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contracts of the user for the current project, with the phone the user registered with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiContractResp implements Parcelable {
    /**
     * Gson uses this key and Jackson uses the getter's JsonProperty, so the two names must change
     * together.
     */
    @SerializedName("contract_list")
    private List<MultiContractItem> mContractList;
    @SerializedName("register_phone")
    private String mRegisterPhone;

    public MultiContractResp() {
    }

    /**
     * Reads in the exact order writeToParcel writes, the typed list and then the string. A null
     * list written there comes back as null.
     */
    protected MultiContractResp(Parcel in) {
        mContractList = in.createTypedArrayList(MultiContractItem.CREATOR);
        mRegisterPhone = in.readString();
    }

    public static final Creator<MultiContractResp> CREATOR = new Creator<MultiContractResp>() {
        @Override
        public MultiContractResp createFromParcel(Parcel in) {
            return new MultiContractResp(in);
        }

        @Override
        public MultiContractResp[] newArray(int size) {
            return new MultiContractResp[size];
        }
    };

    /**
     * Zero, because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mContractList);
        dest.writeString(mRegisterPhone);
    }

    @JsonProperty("contract_list")
    public List<MultiContractItem> getContractList() {
        return mContractList;
    }

    @JsonProperty("register_phone")
    public String getRegisterPhone() {
        return mRegisterPhone;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setContractList(List<MultiContractItem> contractList) {
        this.mContractList = contractList;
    }

    public void setRegisterPhone(String registerPhone) {
        this.mRegisterPhone = registerPhone;
    }
}
