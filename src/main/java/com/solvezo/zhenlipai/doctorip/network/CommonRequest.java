/*
 * Base request payload that Jackson writes as user_id, user_name, user_token, source, version and
 * app_ver_code. Its values are copied from the interceptor's static state when the object is
 * constructed, and setters can override them.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonRequest {
    /**
     * Stored as a long, widened from the interceptor's int user id.
     */
    private long mUserId;
    private String mUserName;
    private String mUserToken;
    private int mSource;
    private String mVersion;
    private String mAppVerCode;


    /**
     * The constructor takes a snapshot, so a later change to the static user fields does not reach
     * a request object made earlier; the literal 2 is the same value the interceptor sends as its
     * private SOURCE_ANDROID.
     */
    public CommonRequest() {
        mUserId = VideoServiceUserInfoInterceptor.sUserId;
        mUserName = VideoServiceUserInfoInterceptor.sUserName;
        mUserToken = VideoServiceUserInfoInterceptor.sUserToken;
        mSource = 2;
        mVersion = VideoServiceUserInfoInterceptor.DOCTOR_IP_VER;
        mAppVerCode = VideoServiceUserInfoInterceptor.sAppVerCode;
    }

    @JsonProperty("user_id")
    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    @JsonProperty("user_token")
    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    @JsonProperty("source")
    public int getSource() {
        return mSource;
    }

    public void setSource(int source) {
        this.mSource = source;
    }

    @JsonProperty("version")
    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    @JsonProperty("app_ver_code")
    public String getAppVerCode() {
        return mAppVerCode;
    }

    public void setAppVerCode(String appVerCode) {
        this.mAppVerCode = appVerCode;
    }
}
