/*
 * Maps one case entry to its id, title and cover, with Gson reading the field annotations and
 * Jackson the getter ones; it holds no logic.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * One showcase case of api/case/list; its id opens the case detail (api/case/detail).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowcaseItem {
    /**
     * Stored as a long; the JSON key is ip_case_list_id, although the field and its accessors are
     * called id.
     */
    @SerializedName("ip_case_list_id")
    private long mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("cover")
    private String mCover;

    @JsonProperty("ip_case_list_id")
    public long getId() {
        return mId;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("cover")
    public String getCover() {
        return mCover;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }
}
