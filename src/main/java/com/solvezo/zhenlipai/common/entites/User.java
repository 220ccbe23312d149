/*
 * Holds the account fields that the sign-up and password pages exchange with the server: id, name,
 * password, type, phone, a certification-failure text and a nickname. Gson maps the fields through
 * @SerializedName and Jackson through the getters' @JsonProperty, with matching keys, and unknown
 * keys are skipped. The nickname has no setter, so it is filled only when the object is
 * deserialized.
 */
package com.solvezo.zhenlipai.common.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user of the account pages (sign-up form, password change).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {
    /**
     * A primitive, so a missing user_id reads as 0 rather than null.
     */
    @SerializedName("user_id")
    private int mUserID;
    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("user_pwd")
    private String mUserPwd;
    /**
     * An Integer, unlike the id, so a missing user_type stays null and can be told apart from type
     * 0.
     */
    @SerializedName("user_type")
    private Integer mUsertype;
    @SerializedName("user_phone")
    private String mUserphone;
    @SerializedName("attestation_faild")
    private String mAttestationFaild;
    /**
     * The key is set on both the field and the getter, so Jackson can write the nickname straight
     * into the field even though there is no setter.
     */
    @SerializedName("nickname")
    @JsonProperty("nickname")
    private String mNickname;

    @JsonProperty("user_id")
    public int getUserID() {
        return mUserID;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return mUserName;
    }

    @JsonProperty("nickname")
    public String getNickname() {
        return mNickname;
    }

    @JsonProperty("user_pwd")
    public String getUserPwd() {
        return mUserPwd;
    }

    @JsonProperty("user_type")
    public Integer getUsertype() {
        return mUsertype;
    }

    @JsonProperty("user_phone")
    public String getUserphone() {
        return mUserphone;
    }

    @JsonProperty("attestation_faild")
    public String getAttestationFaild() {
        return mAttestationFaild;
    }

    public void setUserID(int userID) {
        this.mUserID = userID;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setUserPwd(String userPwd) {
        this.mUserPwd = userPwd;
    }

    public void setUsertype(Integer usertype) {
        this.mUsertype = usertype;
    }

    public void setUserphone(String userphone) {
        this.mUserphone = userphone;
    }

    public void setAttestationFaild(String attestationFaild) {
        this.mAttestationFaild = attestationFaild;
    }
}
