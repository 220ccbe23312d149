/*
 * Holds the job title lists of four professions under the same four JSON keys. Gson reads them
 * through the field annotations and Jackson through the getter annotations. Jackson skips unknown
 * keys, and the class can be written with Java serialization.
 */
package com.solvezo.zhenlipai.activity.home.live3.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Job titles offered in the sign-up form, per profession.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class doctorZc implements Serializable {
    /**
     * A key missing from the JSON leaves its list null, so callers of the getters must allow for
     * null.
     */
    @SerializedName("doctor")
    private List<String> mDoctorList;
    @SerializedName("nurse")
    private List<String> mNurseList;
    @SerializedName("jishi")
    private List<String> mJishiList;
    @SerializedName("yaoshi")
    private List<String> mYaoshiList;

    /**
     * Must stay equal to the field's Gson key so both libraries read the same JSON.
     */
    @JsonProperty("doctor")
    public List<String> getDoctorList() {
        return mDoctorList;
    }

    @JsonProperty("nurse")
    public List<String> getNurseList() {
        return mNurseList;
    }

    @JsonProperty("jishi")
    public List<String> getJishiList() {
        return mJishiList;
    }

    @JsonProperty("yaoshi")
    public List<String> getYaoshiList() {
        return mYaoshiList;
    }

    public void setDoctorList(List<String> doctorList) {
        this.mDoctorList = doctorList;
    }

    public void setNurseList(List<String> nurseList) {
        this.mNurseList = nurseList;
    }

    public void setJishiList(List<String> jishiList) {
        this.mJishiList = jishiList;
    }

    public void setYaoshiList(List<String> yaoshiList) {
        this.mYaoshiList = yaoshiList;
    }
}
