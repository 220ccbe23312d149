/*
 * Helpers for app-private file paths: one builds a new signature JPEG path, and the upload hook
 * returns an empty string.
 */
package com.solvezo.zhenlipai.doctorip.utils;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() { }

    public static File getSignaturesFile(Context context) {
        File file = context.getFilesDir();
        File file2 = new File(file, "docip-sign/contracts/save");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // The file name is the current time in milliseconds in base 36; for example, 1000000 gives
        // "lfls.jpg". Two calls in the same millisecond get the same name.
        return new File(file2, Long.toString(System.currentTimeMillis(), 36) + ".jpg");
    }

    public static String uploadFileToOSS(Context context, File file) {
        return "";    //理论上返回的应该是url
    }

}
