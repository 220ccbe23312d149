/*
 * Holds the single url field of a JSON answer, bound to the key url for Gson through the field and
 * for Jackson through the getter. It stays null when the key is missing.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the cloud-protocol sign step: the page to open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YzhInfo {
    @SerializedName("url")
    private String mUrl;

    @JsonProperty("url")
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
