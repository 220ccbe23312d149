/*
 * Holds one page of AI edit tasks, each an AiEditTaskItem, with counters for total, failed and
 * processing entries. Gson fills it through the field annotations and Jackson through the getter
 * annotations, and each setter shares its getter's key.
 */
package com.solvezo.zhenlipai.doctorip.template;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AiEditListData implements Serializable {
    @SerializedName("failed_total")
    private int mFailedTotal;
    @SerializedName("list")
    private List<AiEditTaskItem> mList;
    @SerializedName("processing_total")
    private int mProcessingTotal;
    @SerializedName("total")
    private int mTotal;

    @JsonProperty("failed_total")
    public int getFailedTotal() {
        return mFailedTotal;
    }
    @JsonProperty("list")
    public List<AiEditTaskItem> getList() {
        return mList;
    }
    @JsonProperty("processing_total")
    public int getProcessingTotal() {
        return mProcessingTotal;
    }
    @JsonProperty("total")
    public int getTotal() {
        return mTotal;
    }

    public void setFailedTotal(int failedTotal) {
        this.mFailedTotal = failedTotal;
    }
    public void setList(List<AiEditTaskItem> list) {
        this.mList = list;
    }
    public void setProcessingTotal(int processingTotal) {
        this.mProcessingTotal = processingTotal;
    }
    public void setTotal(int total) {
        this.mTotal = total;
    }
}
