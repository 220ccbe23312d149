package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * id of the private script; create is true when a new one was made (false: updated).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptCreateResult {
    @SerializedName("private_script_id")
    private String mId;
    @SerializedName("is_create")
    private boolean mCreate;

    @JsonProperty("private_script_id")
    public String getId() {
        return mId;
    }

    @JsonProperty("is_create")
    public boolean isCreate() {
        return mCreate;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setCreate(boolean create) {
        this.mCreate = create;
    }
}
