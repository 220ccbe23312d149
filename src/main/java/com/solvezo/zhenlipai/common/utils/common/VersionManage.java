package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, read from the package manager.
 */
public class VersionManage {

    /**
     * The version name, or null when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The version name, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        String name = getVersionName(context);
        return name == null ? "" : name;
    }
}
