/*
 * Holds one input video source for a template, made of a source, a MIME type and a media string,
 * each mapped from the JSON field of the same name by both Jackson and Gson, while Jackson ignores
 * unknown fields. isMp4 compares the MIME type exactly with video/mp4, so null, other types or
 * different casing return false.
 */
package com.solvezo.zhenlipai.doctorip.template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 模板对应的输入视频源信息（来源、MIME 类型、媒体）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AiTemplateVideoSource implements Serializable {
    @JsonProperty("source")
    @SerializedName("source")
    private String mSource;

    @JsonProperty("mime")
    @SerializedName("mime")
    private String mMime;

    @JsonProperty("media")
    @SerializedName("media")
    private String mMedia;

    public boolean isMp4() {
        return "video/mp4".equals(mMime);
    }

    public String getMedia() {
        return mMedia;
    }

    public String getMime() {
        return mMime;
    }

    public String getSource() {
        return mSource;
    }

    public void setMedia(String media) {
        this.mMedia = media;
    }

    public void setMime(String mime) {
        this.mMime = mime;
    }

    public void setSource(String source) {
        this.mSource = source;
    }
}
