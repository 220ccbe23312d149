/*
 * Carries one script row from JSON, annotated for both Gson and Jackson with the same keys. It is
 * Serializable, so it can go through Java serialization as a whole. Getters and setters only read
 * and write the six fields; no check is made on the type or the ids.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One script of the script lists; relationId ties a recommended script to the user, scriptType 1
 * is a special (premium) script, otherwise a private one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptItem implements Serializable {
    /**
     * Ids arrive as strings here, unlike the long ids of the other beans, so compare them with
     * equals, not ==.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mContent;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("doctor_script_relation_id")
    private String mRelationId;
    @SerializedName("script_type")
    private int mScriptType;

    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("create_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    @JsonProperty("doctor_script_relation_id")
    public String getRelationId() {
        return mRelationId;
    }

    @JsonProperty("script_type")
    public int getScriptType() {
        return mScriptType;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public void setRelationId(String relationId) {
        this.mRelationId = relationId;
    }

    public void setScriptType(int scriptType) {
        this.mScriptType = scriptType;
    }
}
