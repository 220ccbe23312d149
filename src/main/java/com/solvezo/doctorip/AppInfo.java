/*
 * Holds an app's name, version name, version code and package name, filled from the running
 * context by getAppInfo. Each lookup step catches its own exceptions, so a failed step leaves that
 * field at its default, null or 0, instead of aborting the rest.
 */
package com.solvezo.doctorip;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    private String mAppName;
    private String mAppVersion;
    private int    mAppVersionCode;
    private String mPackageName;

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public int getAppVersionCode() {
        return mAppVersionCode;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setAppVersion(String version) {
        mAppVersion = version;
    }

    public void setAppVersionCode(int versionCode) {
        mAppVersionCode = versionCode;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public static AppInfo getAppInfo(Context context) {
        AppInfo overrideInfo = new AppInfo();

        String packageName = context.getPackageName();
        overrideInfo.setPackageName(packageName);

	    PackageManager packageManager = context.getPackageManager();
        try {
            // Version name and code both come from this one package lookup; if it throws, both
            // stay unset.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);

            overrideInfo.setAppVersion(packageInfo.versionName);
            overrideInfo.setAppVersionCode(packageInfo.versionCode);
	    } catch (Exception ex) {
            //ignore any exception
	    }

        String appName = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // First try the manifest label as a string resource. If the label has no resource id,
            // getString(0) throws and appName stays null.
            appName = context.getString(applicationInfo.labelRes);
        } catch (Exception e) {
            //ignore any exception
        }
        // Fall back to loadLabel when the resource lookup failed or returned an empty string;
        // loadLabel also handles a label written as plain text.
        if(appName == null || appName.isEmpty()) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                appName = applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception e) {
                //ignore any exception
            }
        }
        // A missing or empty name leaves mAppName null rather than empty.
        if (appName != null && !appName.isEmpty()) {
            overrideInfo.setAppName(appName);
        }

        return overrideInfo;
    }
}
