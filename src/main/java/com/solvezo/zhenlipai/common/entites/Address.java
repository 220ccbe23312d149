/*
 * Holds one hospital name, mapped to the JSON key "name" by Gson through the field and by Jackson
 * through the getter. Jackson skips unknown keys.
 */
package com.solvezo.zhenlipai.common.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A hospital address offered in the sign-up form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address implements Serializable {
    @SerializedName("name")
    private String mName;

    @JsonProperty("name")
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
