package com.solvezo.zhenlipai.common.entites;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user as the app keeps it. A guest has no user id or token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginUser implements Serializable {
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("user_token")
    private String mToken;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("user_guid")
    private String mGuid;
    @SerializedName("password")
    private String mPassword;

    public LoginUser() {
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return mUserId;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return mUserName;
    }

    @JsonProperty("user_token")
    public String getToken() {
        return mToken;
    }

    @JsonProperty("nickname")
    public String getNickname() {
        return mNickname;
    }

    @JsonProperty("user_guid")
    public String getGuid() {
        return mGuid;
    }

    @JsonProperty("password")
    public String getPassword() {
        return mPassword;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public static LoginUser createLoginUser(String userId, String userName, String token) {
        LoginUser user = new LoginUser();
        user.setUserId(userId);
        user.setUserName(userName);
        user.setToken(token);
        return user;
    }

    /**
     * A guest is a user without an id or a token.
     */
    @JsonIgnore
    public boolean isGuess() {
        return TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken);
    }
}
