/*
 * Generic response envelope holding a status code, a message and a payload, mapped to the
 * "status", "msg" and "data" keys for Gson through the field annotations and for Jackson through
 * the getter annotations, with unknown keys ignored by Jackson.
 */
package com.solvezo.zhenlipai.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponse<DT> implements Serializable {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;

    @SerializedName(value = "status")
    private int mStatus;
    @SerializedName(value = "msg")
    private String mMessage;
    @SerializedName(value = "data")
    private DT mData;


    /**
     * Starting at STATUS_FAIL rather than the int default of 0 (STATUS_SUCCESS) means a body with
     * no "status" key reads as a failure.
     */
    public CommonResponse() {
        mStatus = STATUS_FAIL;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    @JsonProperty("msg")
    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    @JsonProperty("data")
    public DT getData() {
        return mData;
    }

    public void setData(DT data) {
        this.mData = data;
    }
}
