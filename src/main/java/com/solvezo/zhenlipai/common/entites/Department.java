/*
 * Holds one department name for the sign-up form. Gson reads and writes it under the JSON key
 * department_name through the field annotation, and Jackson through the getter, so both libraries
 * use the same key, and unknown keys are skipped.
 */
package com.solvezo.zhenlipai.common.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A hospital department offered in the sign-up form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Department implements Serializable {
    @SerializedName("department_name")
    private String mDepartmentName;

    @JsonProperty("department_name")
    public String getDepartmentName() {
        return mDepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.mDepartmentName = departmentName;
    }
}
