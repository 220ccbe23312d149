/*
 * Maps the script detail JSON into four fields, read through the getters by Jackson and through
 * the field annotations by Gson, so a JSON key must be renamed in both places at once. It has no
 * logic: the object is filled by the parser or by the setters and then read.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The script a task video was shot with (api/v2/video/script_detail).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptDetailData {
    /**
     * Uses the same JSON key and the same long type as the script id on VideoItem, so the two
     * values can be compared directly.
     */
    @SerializedName("doctor_script_id")
    private long mDoctorScriptId;
    /**
     * Type code sent by the server; no value is checked here.
     */
    @SerializedName("doctor_script_id_type")
    private int mDoctorScriptIdType;
    @SerializedName("doctor_script_title")
    private String mDoctorScriptTitle;
    @SerializedName("doctor_script_content")
    private String mDoctorScriptContent;

    @JsonProperty("doctor_script_id")
    public long getDoctorScriptId() {
        return mDoctorScriptId;
    }

    @JsonProperty("doctor_script_id_type")
    public int getDoctorScriptIdType() {
        return mDoctorScriptIdType;
    }

    @JsonProperty("doctor_script_title")
    public String getDoctorScriptTitle() {
        return mDoctorScriptTitle;
    }

    @JsonProperty("doctor_script_content")
    public String getDoctorScriptContent() {
        return mDoctorScriptContent;
    }

    public void setDoctorScriptId(long doctorScriptId) {
        this.mDoctorScriptId = doctorScriptId;
    }

    public void setDoctorScriptIdType(int doctorScriptIdType) {
        this.mDoctorScriptIdType = doctorScriptIdType;
    }

    public void setDoctorScriptTitle(String doctorScriptTitle) {
        this.mDoctorScriptTitle = doctorScriptTitle;
    }

    public void setDoctorScriptContent(String doctorScriptContent) {
        this.mDoctorScriptContent = doctorScriptContent;
    }
}
