/*
 * Holds one page of a list response: the page counters, the total and the items of type DT. Each
 * mapped field carries both a Gson name and a Jackson name, so either library reads the same
 * snake_case keys into it. The errorCode and errorMessage fields are left out of that mapping and
 * are read and written directly.
 */
package com.solvezo.zhenlipai.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Jackson skips keys the class does not declare instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListPageResponse<DT> {
    /**
     * Page counters are longs, but per_page is an int. Missing keys leave them at 0.
     */
    @SerializedName(value = "current_page")
    @JsonProperty("current_page")
    private long mCurrentPage;
    @SerializedName(value = "per_page")
    @JsonProperty("per_page")
    private int mPerPage;
    @SerializedName(value = "count_page")
    @JsonProperty("count_page")
    private long mCountPage;
    @SerializedName(value = "total")
    @JsonProperty("total")
    private long mTotal;
    /**
     * Stays null when the response has no "data" key, so callers must handle null as well as an
     * empty list.
     */
    @SerializedName(value = "data")
    @JsonProperty("data")
    private List<DT> mData;

    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    public int errorCode = 0;
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    public String errorMessage = null;


    public long getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.mCurrentPage = currentPage;
    }

    public int getPerPage() {
        return mPerPage;
    }

    public void setPerPage(int perPage) {
        this.mPerPage = perPage;
    }

    public long getCountPage() {
        return mCountPage;
    }

    public void setCountPage(long countPage) {
        this.mCountPage = countPage;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long total) {
        this.mTotal = total;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object.
     */
    public List<DT> getData() {
        return mData;
    }

    public void setData(List<DT> data) {
        this.mData = data;
    }
}
