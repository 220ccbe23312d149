/*
 * Base activity for screens that need the video service user details and an optional shared title
 * bar. initUserData runs the parent's version first, then fills static fields on
 * VideoServiceUserInfoInterceptor and FeatureRouter, so each later call overwrites the user id,
 * name and token with the current activity's values. The activity registers with the default
 * EventBus in onCreate and unregisters in onDestroy before the parent's teardown. The empty
 * EmptyEvent subscriber gives it a @Subscribe method, which EventBus requires before it will
 * register a subscriber.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.events.EmptyEvent;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class DoctorIpBase2Activity extends BaseActivity {

    private TextView mTextTitle;

    @Override
    protected void initUserData() {
        super.initUserData();
        // The version is read only while the static field is still null; a failure from
        // VersionManage is swallowed and leaves it null, so a later call tries again.
        if(VideoServiceUserInfoInterceptor.sAppVerCode == null){
            try {
                VideoServiceUserInfoInterceptor.sAppVerCode = VersionManage.getVersionName(this);
            }catch (Exception e){}
        }
        FeatureRouter.sAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
        VideoServiceUserInfoInterceptor.sUserId = this.userId;
        VideoServiceUserInfoInterceptor.sUserName = this.userName;
        VideoServiceUserInfoInterceptor.sUserToken = this.token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus instance = EventBus.getDefault();
            if(!instance.isRegistered(this)){
                instance.register(this);
            }
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        try {
            EventBus instance = EventBus.getDefault();
            if(instance.isRegistered(this)){
                instance.unregister(this);
            }
        }catch (Exception e){}
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title view is looked up on the first call and cached. If the layout has no such
        // view, each call looks again and falls back to the platform title.
        if (mTextTitle == null) {
            try {
                mTextTitle = findViewById(R.id.docip_common_title_text);
            }catch (Exception e){}
        }
        if (mTextTitle != null) {
            mTextTitle.setText(title);
        }else {
            super.setTitle(title);
        }
    }

    /**
     * Wires the back icon to finish the activity; a layout without that view is left alone.
     */
    protected void initCommonTitleBar() {
        View titleBarBackButton = findViewById(R.id.docip_common_title_back_icon);
        if (titleBarBackButton != null) {
            titleBarBackButton.setOnClickListener(v -> {
                finish();
            });
        }
    }

    @Subscribe
    public void onUnusedEvent(EmptyEvent e) {}

}
