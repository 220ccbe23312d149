/*
 * Holds the upload signature string read from the server by Gson or Jackson; the class has one
 * field and no checks, so an absent key leaves it null.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Signature for a Tencent VOD upload (api/upload/generateSigned, api/upload/token).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TencentUploadToken {
    @SerializedName("signature")
    private String mSignature;

    @JsonProperty("signature")
    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        this.mSignature = signature;
    }
}
