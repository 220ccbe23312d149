package com.solvezo.zhenlipai.common.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * One system permission shown on the permission page: its name, why the app uses it, and the
 * Android permission whose state is shown beside it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionBean {
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("permission")
    private String permission;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPermission() {
        return permission;
    }
}
