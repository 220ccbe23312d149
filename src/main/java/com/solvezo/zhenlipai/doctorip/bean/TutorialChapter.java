/*
 * Maps a chapter to its title and its list of content blocks, with Gson using the field
 * annotations and Jackson the getter ones.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of tutorial/tutorial_detail: the chapter's title and its content blocks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TutorialChapter {
    @SerializedName("title")
    private String mTitle;
    /**
     * Null when the key is missing; the getter returns the stored list itself, not a copy, so
     * callers who change it change the stored list.
     */
    @SerializedName("contents")
    private List<CommonContentShow> mContents;

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("contents")
    public List<CommonContentShow> getContents() {
        return mContents;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setContents(List<CommonContentShow> contents) {
        this.mContents = contents;
    }
}
