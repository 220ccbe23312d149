package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

/**
 * Base of the doctorip fragments built from one layout: it inflates getLayoutRes(), then, once
 * the view exists, calls initInstance() and initView(). findViewById looks in that view. From
 * onAttach on it holds the context, the preferences and the logged-in user read from them.
 */
public abstract class DoctorIpBaseFragment extends Fragment {

    protected Context context;
    protected SharedPreferenceUtil spu;

    protected int userId;
    protected String userName;
    protected String token;

    protected View mRootView;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutRes = getLayoutRes();
        mRootView = layoutRes != 0 ? inflater.inflate(layoutRes, container, false) : null;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstance();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }

    protected abstract int getLayoutRes();

    /** Whether a delayed message or callback may still touch this fragment's views. */
    protected boolean canProcessHandlerMessage() {
        return isAdded() && mRootView != null && !requireActivity().isFinishing();
    }

    protected void initInstance() {
    }

    protected void initView() {
    }
}
