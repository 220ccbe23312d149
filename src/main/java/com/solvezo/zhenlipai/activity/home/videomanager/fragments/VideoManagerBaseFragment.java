/*
 * Gives subclasses the user id and token from VideoServiceUserInfoInterceptor's static fields, the
 * attached context, and EventBus registration from onCreate to onDestroy. It also gives default
 * BaseResponseView answers that show short toasts. shouldProcessResponseCallback lets asynchronous
 * callbacks skip their work once the fragment is detached or being removed.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.activity.home.videomanager.presenters.BaseResponseView;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the video manager fragments: the signed-in user and token, the attached context, the
 * default EventBus registration (onCreate to onDestroy) and default answers to a presenter's
 * errors.
 */
public class VideoManagerBaseFragment extends Fragment implements BaseResponseView {
    protected int userId;
    protected String token;
    protected Context context;

    public VideoManagerBaseFragment() {
        // Read at construction so the fields are set before onCreate. They are read again in
        // onCreate, so the values current at creation win.
        userId = VideoServiceUserInfoInterceptor.sUserId;
        token = VideoServiceUserInfoInterceptor.sUserToken;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = VideoServiceUserInfoInterceptor.sUserId;
        token = VideoServiceUserInfoInterceptor.sUserToken;
        EventBus bus = EventBus.getDefault();
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // it already happened.
        if (!bus.isRegistered(this)) {
            try {
                bus.register(this);
            } catch (Exception ignored) {
                // a subclass without @Subscribe methods gets no events
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus bus = EventBus.getDefault();
        // Registration may have failed in onCreate, so the fragment unregisters only when EventBus
        // reports it registered.
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void showNetworkError(int httpCode, String msg, String errorBody) {
        Context c = getContext();
        // Callbacks can arrive after the fragment has left its screen, so no toast is shown
        // without a context or while it is not added.
        if (c != null && isAdded()) {
            Toast.makeText(c, "网络暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showStatusError(int status, String msg) {
        Context c = getContext();
        // A null or empty message shows no toast.
        if (c != null && isAdded() && !TextUtils.isEmpty(msg)) {
            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showRequestProcessing(boolean processing) {
    }

    @Override
    public boolean shouldProcessResponseCallback() {
        // False once the fragment is detached or being removed, so callers can drop answers that
        // arrive late.
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public void showUiError(int type, String msg) {
        Context c = getContext();
        if (c != null && isAdded() && !TextUtils.isEmpty(msg)) {
            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
