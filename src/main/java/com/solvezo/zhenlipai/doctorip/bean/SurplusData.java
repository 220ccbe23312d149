/*
 * Holds the upload quota answer and answers two questions about it. onlyUploadAudio checks the
 * upload type list, and canShowShootRemind passes the question to the nested reminder object after
 * a null check. The fields are filled by Gson or Jackson, or by the one-argument constructor,
 * which sets only the upload flag.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Remaining quota of the current project (api/video/surplus) with the project's upload rules.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SurplusData {
    @SerializedName("can_upload")
    private boolean mCanUpload;
    @SerializedName("self_shot_count")
    private int mSelfShotCount;
    @SerializedName("project_upload_type")
    private String[] mProjectUploadTypes;
    /**
     * Value types depend on the parser: a default Gson makes every JSON number a Double, while
     * Jackson gives Integer, Long or Double, so read the values as Number.
     */
    @SerializedName("config_rule")
    private Map<String, Object> mConfigRule;
    @SerializedName("shoot_remind_check")
    private ShootRemindResp mShootRemindCheck;

    public SurplusData() {
    }

    /**
     * Every other field keeps its default: the count is 0, and the type list, rule map and
     * reminder are null.
     */
    public SurplusData(boolean canUpload) {
        mCanUpload = canUpload;
    }

    @JsonProperty("can_upload")
    public boolean isCanUpload() {
        return mCanUpload;
    }

    @JsonProperty("self_shot_count")
    public int getSelfShotCount() {
        return mSelfShotCount;
    }

    @JsonProperty("project_upload_type")
    public String[] getProjectUploadTypes() {
        return mProjectUploadTypes;
    }

    @JsonProperty("config_rule")
    public Map<String, Object> getConfigRule() {
        return mConfigRule;
    }

    @JsonProperty("shoot_remind_check")
    public ShootRemindResp getShootRemindCheck() {
        return mShootRemindCheck;
    }

    public void setCanUpload(boolean canUpload) {
        this.mCanUpload = canUpload;
    }

    public void setSelfShotCount(int selfShotCount) {
        this.mSelfShotCount = selfShotCount;
    }

    public void setProjectUploadTypes(String[] projectUploadTypes) {
        this.mProjectUploadTypes = projectUploadTypes;
    }

    public void setConfigRule(Map<String, Object> configRule) {
        this.mConfigRule = configRule;
    }

    public void setShootRemindCheck(ShootRemindResp shootRemindCheck) {
        this.mShootRemindCheck = shootRemindCheck;
    }

    /**
     * True when the project takes audio only: at least one upload type, and every one is "audio".
     */
    public boolean onlyUploadAudio() {
        // Null or empty means no rule is known, and that is not treated as audio only.
        if (mProjectUploadTypes == null || mProjectUploadTypes.length == 0) {
            return false;
        }
        for (String type : mProjectUploadTypes) {
            // Example: ["audio", "audio"] gives true; ["audio", "video"] stops at "video" and
            // gives false; a null entry also fails the equals test.
            if (!"audio".equals(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the server sent a shoot reminder that can be shown (see ShootRemindResp.canShowRemind).
     */
    public boolean canShowShootRemind() {
        return mShootRemindCheck != null && mShootRemindCheck.canShowRemind();
    }
}
