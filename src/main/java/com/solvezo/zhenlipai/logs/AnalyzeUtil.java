package com.solvezo.zhenlipai.logs;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics events of the app (an event id with optional string parameters). The events go to the
 * log under the tag "AnalyzeUtil"; no analytics SDK is part of this program.
 */
public final class AnalyzeUtil {

    private static final String TAG = "AnalyzeUtil";

    private AnalyzeUtil() {
    }

    public static void event(Context context, String eventId) {
        event(context, eventId, null);
    }

    public static void event(Context context, String eventId, Map<String, String> params) {
        if (context == null || eventId == null) {
            return;
        }
        Log.i(TAG, params == null || params.isEmpty() ? eventId : eventId + " " + params);
    }
}
