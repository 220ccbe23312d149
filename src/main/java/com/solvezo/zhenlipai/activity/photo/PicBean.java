/*
 * Carries a picture's id, local file path and remote path between JSON and the app. Gson fills the
 * private fields through @SerializedName, while Jackson reads and writes through the annotated
 * getters, so both use the keys "pic_id", "filepath" and "qiniu_path". Jackson skips unknown keys.
 */
package com.solvezo.zhenlipai.activity.photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture for the photo browser: its local file and/or its uploaded URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PicBean implements Serializable {
    /**
     * Each key is named twice, on the field for Gson and on the getter for Jackson; renaming only
     * one makes the two libraries disagree.
     */
    @SerializedName("pic_id")
    private String mPicId;
    @SerializedName("filepath")
    private String mFilepath;
    @SerializedName("qiniu_path")
    private String mQiniuPath;

    @JsonProperty("pic_id")
    public String getPicId() {
        return mPicId;
    }

    @JsonProperty("filepath")
    public String getFilepath() {
        return mFilepath;
    }

    @JsonProperty("qiniu_path")
    public String getQiniuPath() {
        return mQiniuPath;
    }

    public void setPicId(String picId) {
        this.mPicId = picId;
    }

    public void setFilepath(String filepath) {
        this.mFilepath = filepath;
    }

    public void setQiniuPath(String qiniuPath) {
        this.mQiniuPath = qiniuPath;
    }
}
