/*
 * Gives the video manager screens a shared start: onCreate copies the signed-in user's id and
 * token, and initWidget and onTitleChanged keep the title bar in step with the activity title. The
 * presenter callbacks show toasts only while the activity is alive. Subclasses call
 * setContentView, then setTitle, then initWidget.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.zhenlipai.activity.home.videomanager.presenters.BaseResponseView;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.R;

/**
 * Base of the video manager screens: the signed-in user, the title bar of
 * video_manager_title_bar (back button, title, two spare buttons) and the default answers to a
 * presenter's errors.
 */
public class VideoManagerBaseActivity extends AppCompatActivity implements BaseResponseView {
    protected int userId;
    protected String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied once per onCreate, so an open screen keeps the values it started with even if the
        // static fields change later.
        userId = VideoServiceUserInfoInterceptor.sUserId;
        token = VideoServiceUserInfoInterceptor.sUserToken;
    }

    /**
     * Wires the title bar; call it after setContentView.
     */
    protected void initWidget() {
        View back = findViewById(R.id.btn1_iv);
        // The null checks let layouts without the back button or title still use this.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView title = findViewById(R.id.title_tv);
        if (title != null) {
            title.setText(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the title bar in step with later setTitle calls; the view is null before a layout
        // holding it is set.
        TextView titleView = findViewById(R.id.title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void showNetworkError(int httpCode, String msg, String errorBody) {
        if (shouldProcessResponseCallback()) {
            // The code, message and body are not shown; every network failure gives the same fixed
            // toast.
            Toast.makeText(this, "网络暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showStatusError(int status, String msg) {
        if (shouldProcessResponseCallback() && !TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showRequestProcessing(boolean processing) {
    }

    @Override
    public boolean shouldProcessResponseCallback() {
        // Guards each toast so no callback arriving after finish or destroy touches the activity.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showUiError(int type, String msg) {
        if (shouldProcessResponseCallback() && !TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
