// Stand-in for Tencent UGCKit's ToastUtil (com.tencent.qcloud.ugckit.utils): short toasts on the main
// thread with the kit's application context.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKit;

public final class ToastUtil {

    private ToastUtil() {
    }

    /** Shows msg; does nothing before the kit has a context. */
    public static void toastShortMessage(final String msg) {
        final Context context = UGCKit.getAppContext();
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
