/*
 * Checks whether the Fresco image library is usable and, if it is not, initializes it once as a
 * fallback with a fixed pipeline config. isReady is the single readiness test, and ensureReady
 * uses it both before and after attempting initialization.
 */
package com.solvezo.zhenlipai.doctorip.utils;

import android.content.Context;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class DoctorIpFrescoGuard {

    private static final String TAG = "DIPFrescoGuard";

    private DoctorIpFrescoGuard() {
    }

    public static boolean isReady() {
        try {
            // Any throwable from the Fresco checks is treated as not ready instead of being
            // propagated to the caller.
            return Fresco.hasBeenInitialized() && Fresco.getDraweeControllerBuilderSupplier() != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Synchronized so concurrent callers cannot both run Fresco.initialize.
     */
    public static synchronized boolean ensureReady(Context context) {
        if (isReady()) {
            return true;
        }
        if (context == null) {
            Log.e(TAG, DoctorIpLogSupport.genLogPrefix() + "ensureReady with null context");
            return false;
        }
        try {
            // The application context is used so the library does not keep a reference to an
            // activity.
            Context appContext = context.getApplicationContext();
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(appContext)
                    .setDownsampleEnabled(true)
                    .setDiskCacheEnabled(true)
                    .setHttpConnectionTimeout(5000)
                    .build();
            Fresco.initialize(appContext, config);
            Log.w(TAG, DoctorIpLogSupport.genLogPrefix() + "fallback Fresco initialize, host initialization is missing");
        } catch (Throwable t) {
            Log.e(TAG, DoctorIpLogSupport.genLogPrefix() + "fallback Fresco initialize failed", t);
        }
        // The result is re-checked instead of assuming success, so a caught initialization failure
        // makes this return false.
        return isReady();
    }
}
