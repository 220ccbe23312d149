/*
 * Builds a common log prefix and writes upload trace lines. The prefix carries the user id, app
 * version code, a fixed tag, device manufacturer and a minute-precision timestamp, each followed
 * by "-".
 */
package com.solvezo.zhenlipai.doctorip.utils;

import android.os.Build;
import android.util.Log;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DoctorIpLogSupport {

    public static final String TAG_UPLOAD_TRACE = "DIPUploadTrace";

    /**
     * Shared formatter; SimpleDateFormat is not thread-safe, which is why genLogPrefix is
     * synchronized.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd-HHmm");

    private DoctorIpLogSupport() {
    }

    public static synchronized String genLogPrefix() {
        return VideoServiceUserInfoInterceptor.sUserId
                + "-"
                + VideoServiceUserInfoInterceptor.sAppVerCode
                + "-dv-13.6-"
                + Build.MANUFACTURER
                + "-"
                + SDF.format(new Date())
                + "-";
    }

    public static void uploadTrace(String step, String message) {
        // Each trace line is logged at debug level as "[step] " followed by the prefix and then
        // the message.
        String stepName = "[" + step + "] ";
        Log.d(TAG_UPLOAD_TRACE, stepName + genLogPrefix() + message);
    }
}
