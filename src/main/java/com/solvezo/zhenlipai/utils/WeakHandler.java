package com.solvezo.zhenlipai.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to the activity's processHandlerMessage. It
 * holds the activity weakly, and drops messages once the activity is gone or finishing.
 */
public class WeakHandler extends Handler {

    private final WeakReference<BaseActivity> mActivity;

    public WeakHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = mActivity.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.processHandlerMessage(msg);
    }
}
