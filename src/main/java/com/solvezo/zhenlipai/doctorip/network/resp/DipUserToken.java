/*
 * Holds the user identity that the login answers return: id, name, token, nickname and guid, all
 * as strings. Each JSON key is bound twice: through @SerializedName on the field for Gson, and
 * through @JsonProperty on the getter for Jackson. Jackson skips any key not listed here.
 */
package com.solvezo.zhenlipai.doctorip.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * data of the login answers (Apiuserv2/login, login4).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DipUserToken {
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("user_token")
    private String mUserToken;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("user_guid")
    private String mUserGuid;

    @JsonProperty("user_id")
    public String getUserId() {
        return mUserId;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return mUserName;
    }

    @JsonProperty("user_token")
    public String getUserToken() {
        return mUserToken;
    }

    @JsonProperty("nickname")
    public String getNickname() {
        return mNickname;
    }

    @JsonProperty("user_guid")
    public String getUserGuid() {
        return mUserGuid;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public void setUserGuid(String userGuid) {
        this.mUserGuid = userGuid;
    }
}
