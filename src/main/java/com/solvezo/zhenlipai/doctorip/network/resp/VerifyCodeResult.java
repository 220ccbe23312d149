/*
 * Maps the SMS send answer's status and msg for Gson, through the fields, and for Jackson, through
 * the getters. Because mStatus is a primitive int, an answer with no status key leaves it at 0,
 * which reads as sent.
 */
package com.solvezo.zhenlipai.doctorip.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of Apismscode/sendmsgcode3 (no envelope); status 0 = sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyCodeResult {
    @SerializedName("status")
    private int mStatus;
    @SerializedName("msg")
    private String mMsg;

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("msg")
    public String getMsg() {
        return mMsg;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }
}
