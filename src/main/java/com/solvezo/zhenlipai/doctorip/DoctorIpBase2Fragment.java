package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the doctorip fragments that build their own views. From onAttach on it holds the
 * context, the preferences and the logged-in user (id, name, token) read from them. A subclass
 * with @Subscribe methods is registered on EventBus once its view exists (so its handlers can
 * use what onViewCreated set up) and unregistered in onDestroy.
 */
public abstract class DoctorIpBase2Fragment extends Fragment {

    protected Context context;
    protected SharedPreferenceUtil spu;

    protected int userId;
    protected String userName;
    protected String token;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        spu = SharedPreferenceUtil.getInstance(context);
        initUserData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws for a class without @Subscribe methods and for a second registration
        // (a rebuilt view, or a subclass that registers itself).
        try {
            EventBus instance = EventBus.getDefault();
            if (!instance.isRegistered(this)) {
                instance.register(this);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onDestroy() {
        try {
            EventBus instance = EventBus.getDefault();
            if (instance.isRegistered(this)) {
                instance.unregister(this);
            }
        } catch (Exception e) {}
        super.onDestroy();
    }

    /**
     * Reads the logged-in user saved at login.
     */
    protected void initUserData() {
        userId = spu.loadIntPrefer("userId");
        userName = spu.loadStrPrefer("userName");
        token = spu.loadStrPrefer("token");
    }
}
