/*
 * Holds a province's numeric id and name under the JSON keys id and name, through the field
 * annotations for Gson and the getters for Jackson. An answer without an id leaves mId at 0,
 * because the field is a primitive.
 */
package com.solvezo.zhenlipai.common.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A province.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Province implements Serializable {
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;

    @JsonProperty("id")
    public int getId() {
        return mId;
    }

    @JsonProperty("name")
    public String getName() {
        return mName;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
