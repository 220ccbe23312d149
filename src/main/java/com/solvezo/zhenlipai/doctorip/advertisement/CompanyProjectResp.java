/*
 * Generic holder of the three project lists of one response, with each list bound to its JSON key
 * for both Gson (fields) and Jackson (getters). T is the element type that the deserializing
 * caller supplies. Any list stays null when its key is absent from the answer, so readers must
 * null-check each list before use.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Projects of the user by state: data1 in process, data3 finished, reject_projects rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanyProjectResp<T> {
    @SerializedName("data1")
    private List<T> mData1;
    @SerializedName("data3")
    private List<T> mData3;
    @SerializedName("reject_projects")
    private List<T> mRejectProjects;

    @JsonProperty("data1")
    public List<T> getData1() {
        return mData1;
    }

    @JsonProperty("data3")
    public List<T> getData3() {
        return mData3;
    }

    @JsonProperty("reject_projects")
    public List<T> getRejectProjects() {
        return mRejectProjects;
    }

    public void setData1(List<T> data1) {
        this.mData1 = data1;
    }

    public void setData3(List<T> data3) {
        this.mData3 = data3;
    }

    public void setRejectProjects(List<T> rejectProjects) {
        this.mRejectProjects = rejectProjects;
    }
}
