package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the doctorip fragments built from one layout: it inflates getLayoutRes(), then, once
 * the view exists, calls initInstance() and initView(). findViewById looks in that view. The
 * context, preferences and logged-in user come from DoctorIpBase2Fragment.
 */
public abstract class DoctorIpBaseFragment extends DoctorIpBase2Fragment {

    protected View mRootView;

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
