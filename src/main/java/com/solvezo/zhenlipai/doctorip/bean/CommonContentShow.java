package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * One content block of a showcase case (api/case/detail) or a tutorial: a text or a picture's
 * address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonContentShow {
    @SerializedName("content")
    private String mContent;

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }
}
