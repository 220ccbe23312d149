/*
 * Holds the result of a delete request: a count, plus the ids reported as deleted and as skipped.
 * Gson reads the snake_case keys straight into the fields, while Jackson maps the same keys
 * through the annotated getters.
 */
package com.solvezo.zhenlipai.doctorip.template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson drops unknown response keys instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AiEditDeleteData implements Serializable {
    /**
     * The count is a primitive, so a missing key leaves 0; the two lists stay null when their keys
     * are absent.
     */
    @SerializedName("deleted_count")
    private int mDeletedCount;
    @SerializedName("deleted_ids")
    private List<Long> mDeletedIds;
    @SerializedName("skipped_ids")
    private List<Long> mSkippedIds;

    @JsonProperty("deleted_count")
    public int getDeletedCount() {
        return mDeletedCount;
    }
    @JsonProperty("deleted_ids")
    public List<Long> getDeletedIds() {
        return mDeletedIds;
    }
    @JsonProperty("skipped_ids")
    public List<Long> getSkippedIds() {
        return mSkippedIds;
    }

    public void setDeletedCount(int deletedCount) {
        this.mDeletedCount = deletedCount;
    }
    public void setDeletedIds(List<Long> deletedIds) {
        this.mDeletedIds = deletedIds;
    }
    public void setSkippedIds(List<Long> skippedIds) {
        this.mSkippedIds = skippedIds;
    }
}
