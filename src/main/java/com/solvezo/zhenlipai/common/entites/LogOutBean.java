/*
 * Holds a status, a message and a list of cause strings. status starts at -1 and the cause list
 * starts as an empty list, so a fresh instance never returns a null list.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogOutBean implements Serializable {

    private int status = -1;
    private String msg;
    private List<String> casueList = new ArrayList<>();

    public List<String> getCasueList() {
        return casueList;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the caller's list reference directly, so passing null or changing the list later
     * shows up through getCasueList.
     */
    public void setCasueList(List<String> casueList) {
        this.casueList = casueList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
