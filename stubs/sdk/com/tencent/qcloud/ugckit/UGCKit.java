// Stand-in for Tencent UGCKit's UGCKit (com.tencent.qcloud.ugckit, not served by any registry): holds the
// application context that the kit's stand-in classes (toasts, recorder) use.
package com.tencent.qcloud.ugckit;

import android.content.Context;

public final class UGCKit {

    private static volatile Context sAppContext;

    private UGCKit() {
    }

    public static void init(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
