/*
 * Generic page wrapper holding a list of DT plus a total count, mapped by Jackson through its
 * annotated getters.
 */
package com.solvezo.zhenlipai.doctorip.template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AiPageListResp<DT> {
    private List<DT> mList;
    private int mTotal;

    @JsonProperty("list")
    public List<DT> getList() {
        return mList;
    }

    @JsonProperty("total")
    public int getTotal() {
        return mTotal;
    }

    public void setList(List<DT> list) {
        this.mList = list;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }
}
