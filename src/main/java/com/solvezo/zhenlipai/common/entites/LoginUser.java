/*
 * Carries the signed-in user's id, name, token, nickname, guid and password between the server's
 * JSON answers and the app's screens. Gson maps the fields by their @SerializedName keys and
 * Jackson by the getters' @JsonProperty keys; the six key names match, and unknown keys are
 * skipped. As a Parcelable it is written and read field by field in one fixed order, and isGuess
 * tells a full login from a guest.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user as the app keeps it and hands to other screens (a Parcelable extra). A guest
 * has no user id or token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginUser implements Parcelable {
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

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Adding or moving a
     * field means changing both methods, or values land in the wrong fields.
     */
    protected LoginUser(Parcel in) {
        mUserId = in.readString();
        mUserName = in.readString();
        mToken = in.readString();
        mNickname = in.readString();
        mGuid = in.readString();
        mPassword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mUserName);
        dest.writeString(mToken);
        dest.writeString(mNickname);
        dest.writeString(mGuid);
        dest.writeString(mPassword);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a LoginUser from a parcel through the protected constructor. The field
     * must stay public, static and named CREATOR for the platform to find it.
     */
    public static final Creator<LoginUser> CREATOR = new Creator<LoginUser>() {
        @Override
        public LoginUser createFromParcel(Parcel in) {
            return new LoginUser(in);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }
    };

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

    /**
     * Fills only the id, name and token; nickname, guid and password stay null.
     */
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
        // True when either the id or the token is null or empty, so a user with an id but no token
        // still counts as a guest. @JsonIgnore keeps this value out of Jackson output.
        return TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken);
    }
}
