package com.solvezo.zhenlipai.activity.init;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * Base of the app's activities. It keeps the activity as context (and mActivity), the preferences and the
 * logged-in user (id, name, token) read from them, and gives subclasses the hooks they fill in:
 * getIntentData, initInstance, initWidget, initData and processHandlerMessage (for WeakHandler).
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity context;
    protected Activity mActivity;
    protected SharedPreferenceUtil spu;

    protected int userId;
    protected String userName;
    protected String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mActivity = this;
        spu = SharedPreferenceUtil.getInstance(this);
        FeatureRouter.attach(this);
        initUserData();
    }

    /**
     * Reads the logged-in user from the preferences (saved at login). Subclasses extend it to
     * pass the user on.
     */
    protected void initUserData() {
        userId = spu.loadIntPrefer("userId");
        userName = spu.loadStrPrefer("userName");
        token = spu.loadStrPrefer("token");
    }

    protected void getIntentData() {
    }

    protected void initInstance() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    /** Whether a delayed message or callback may still touch this screen. */
    protected boolean canProcessHandlerMessage() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Messages posted to this activity's WeakHandler arrive here on the main thread.
     */
    public void processHandlerMessage(Message msg) {
    }
}
