/*
 * Data holder for the update-check answer. Gson maps the fields by their SerializedName names and
 * Jackson maps the getters by matching JsonProperty names; Jackson skips unknown keys. Being
 * Serializable, it can travel in an Intent or Bundle.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of api/system/update_check.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeatureUpdate implements Serializable {
    @SerializedName("update_state")
    private int mUpdateState;
    @SerializedName("newest_version")
    private String mNewestVersion;
    @SerializedName("error_message")
    private String mErrorMessage;

    @JsonProperty("update_state")
    public int getUpdateState() {
        return mUpdateState;
    }

    @JsonProperty("newest_version")
    public String getNewestVersion() {
        return mNewestVersion;
    }

    @JsonProperty("error_message")
    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setUpdateState(int updateState) {
        this.mUpdateState = updateState;
    }

    public void setNewestVersion(String newestVersion) {
        this.mNewestVersion = newestVersion;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }
}
