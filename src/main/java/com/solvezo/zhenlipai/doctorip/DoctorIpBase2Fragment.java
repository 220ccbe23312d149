package com.solvezo.zhenlipai.doctorip;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

/**
 * Base of the doctorip fragments that build their own views. From onAttach on it holds the
 * context, the preferences and the logged-in user (id, name, token) read from them.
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

    /**
     * Reads the logged-in user saved at login.
     */
    protected void initUserData() {
        userId = spu.loadIntPrefer("userId");
        userName = spu.loadStrPrefer("userName");
        token = spu.loadStrPrefer("token");
    }
}
