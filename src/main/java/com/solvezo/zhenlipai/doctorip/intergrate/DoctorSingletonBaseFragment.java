/*
 * Gives home-screen fragments shared setup, run in lifecycle order. onAttach first lets the Hilt
 * parent inject, then loads the user id, name and token from preferences and copies them into
 * static fields of VideoServiceUserInfoInterceptor. onCreateView inflates getLayoutRes(), and
 * onViewCreated calls initView, which binds the title-bar views and starts observing
 * TransportViewModel. Each transport update reaches setTransportShow, which changes nothing unless
 * a subclass makes shouldShowTransportIcon return true. Active transfers switch the icon to an
 * animation through startTransportAnimation.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.TransportInfo;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;
import com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The fragment form of DoctorIpBaseActivity, for the home screen inside MainActivity's tabs. It
 * inflates getLayoutRes(), binds the shared title bar in initView, and, when a subclass enables
 * it, shows the upload/download badge that TransportViewModel drives. From onAttach on it holds the
 * context, the preferences and the logged-in user.
 */
@AndroidEntryPoint
public abstract class DoctorSingletonBaseFragment extends Hilt_DoctorSingletonBaseFragment {

    /**
     * Null until onAttach; startTransportAnimation checks it before loading a drawable.
     */
    protected Context context;
    protected SharedPreferenceUtil spu;
    /**
     * userId, userName and token are reloaded on every attach from the "userId", "userName" and
     * "token" preference keys.
     */
    protected int userId;
    protected String userName;
    protected String token;

    /**
     * The title-bar views are null until initView binds them, and any view the layout lacks stays
     * null, so every method that uses them checks for null first.
     */
    TextView mTitleBarTitle;
    View mTitleBarMenuLayout;
    View mTitleBarMenuIcon;
    View mTitleBarMenuHotIcon;
    View mTitleBarBackButton;
    View mTitleBarTransportLayout;
    ImageView mTitleBarTransportIcon;
    TextView mTitleBarTransportIndicatorText;

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives view re-creation but
     * is not shared with the activity.
     */
    private TransportViewModel mTransportViewModel;

    // 下载repository
    @Inject DownloadRecordRepository mDownloadRepository;

    @Override
    public void onAttach(@NonNull Context context) {
        // super runs first because the parent's onAttach sets up the component and injects
        // mDownloadRepository.
        super.onAttach(context);
        this.context = context;
        spu = SharedPreferenceUtil.getInstance(context);
        initUserData();
    }

    /**
     * Subclasses may override this. It writes static interceptor fields shared by the whole
     * process, so the most recently attached fragment's values are the ones held there.
     */
    protected void initUserData() {
        userId = spu.loadIntPrefer("userId");
        userName = spu.loadStrPrefer("userName");
        token = spu.loadStrPrefer("token");
        VideoServiceUserInfoInterceptor.sUserId = this.userId;
        VideoServiceUserInfoInterceptor.sUserName = this.userName;
        VideoServiceUserInfoInterceptor.sUserToken = this.token;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutRes = getLayoutRes();
        // When the result is null the fragment has no view, so the framework does not call
        // onViewCreated and initView never runs.
        return layoutRes != 0 ? inflater.inflate(layoutRes, container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        // Checked after initView because only initView binds the icon. A click opens
        // DoctorIpRecordsActivity with "uploads".
        if (mTitleBarTransportIcon != null) {
            mTitleBarTransportIcon.setOnClickListener(v ->
                    DoctorIpRecordsActivity.showRecordActivity(requireActivity(), "uploads"));
        }
    }

    /**
     * Binds the common title bar of the fragment's view; views the layout lacks stay null.
     */
    public void initView(Bundle savedInstanceState) {
        // Guards calls made before onCreateView has returned a view, where there is nothing to
        // bind.
        View root = getView();
        if (root == null) {
            return;
        }
        mTitleBarTitle = root.findViewById(R.id.docip_common_title_text);
        mTitleBarBackButton = root.findViewById(R.id.docip_common_title_back_icon);
        mTitleBarMenuIcon = root.findViewById(R.id.docip_common_title_menu_icon);
        mTitleBarMenuHotIcon = root.findViewById(R.id.docip_common_title_menu_hot_icon);
        mTitleBarMenuLayout = root.findViewById(R.id.docip_common_title_menu_layout);
        mTitleBarTransportIcon = root.findViewById(R.id.docip_common_title_transport_icon);
        mTitleBarTransportIndicatorText = root.findViewById(R.id.docip_common_title_transport_indicator_text);
        mTitleBarTransportLayout = root.findViewById(R.id.docip_common_title_transport_layout);

        if (mTitleBarBackButton != null) {
            mTitleBarBackButton.setOnClickListener(v -> requireActivity().finish());
        }

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a re-created view adds a fresh one instead of stacking duplicates.
        mTransportViewModel = new ViewModelProvider(this).get(TransportViewModel.class);
        mTransportViewModel.getTransportInfo().observe(getViewLifecycleOwner(), info -> {
            if (info != null) {
                setTransportShow(true, info);
            } else {
                // A null TransportInfo takes the count path with 0, which shows the idle icon
                // without a badge.
                setTransportShow(true, 0);
            }
        });
    }

    public void setTitle(CharSequence title) {
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(title);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the menu keeps its space in the bar.
     */
    public void setMenuShow(boolean show, boolean showHot) {
        // Without the layout nothing is shown or hidden, even when show is true.
        if (mTitleBarMenuLayout == null) {
            return;
        }
        if (show) {
            mTitleBarMenuLayout.setVisibility(View.VISIBLE);
            if (mTitleBarMenuIcon != null) {
                mTitleBarMenuIcon.setVisibility(View.VISIBLE);
            }
            if (mTitleBarMenuHotIcon != null) {
                mTitleBarMenuHotIcon.setVisibility(showHot ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            mTitleBarMenuLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The badge shows the count, capped at 99; below 1 the idle icon shows without a badge.
     */
    public void setTransportShow(boolean show, int transportCount) {
        // This gate runs before anything else, so when it returns false the badge keeps its layout
        // state even for show false.
        if (!shouldShowTransportIcon()) return;
        if (!show) {
            if (mTitleBarTransportLayout != null) {
                mTitleBarTransportLayout.setVisibility(View.INVISIBLE);
            }
            return;
        }
        showTransportViews();
        // Example: 150 becomes 99, while 0 or a negative count takes the idle branch below.
        if (transportCount > 99) {
            transportCount = 99;
        }
        if (transportCount < 1) {
            if (mTitleBarTransportIndicatorText != null) {
                mTitleBarTransportIndicatorText.setVisibility(View.INVISIBLE);
            }
            if (mTitleBarTransportIcon != null) {
                mTitleBarTransportIcon.setImageResource(R.mipmap.docip_transport_ic_none);
            }
        } else {
            if (mTitleBarTransportIndicatorText != null) {
                mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                mTitleBarTransportIndicatorText.setText(String.valueOf(transportCount));
            }
            // Only counts of 1 or more animate; an idle count sets a static image, which replaces
            // any running animation.
            startTransportAnimation();
        }
    }

    /**
     * Active transfers show their count with the animated icon; otherwise paused ones show their
     * count on the idle icon.
     */
    public void setTransportShow(boolean show, TransportInfo transportInfo) {
        if (!shouldShowTransportIcon()) return;
        // A null info changes nothing here; the observer sends null to the int overload instead.
        if (transportInfo == null) return;
        if (!show) {
            if (mTitleBarTransportLayout != null) {
                mTitleBarTransportLayout.setVisibility(View.INVISIBLE);
            }
            return;
        }
        showTransportViews();
        // The badge and icon are first reset to idle, so stale numbers and a running animation are
        // cleared before the new counts are applied.
        if (mTitleBarTransportIndicatorText != null) {
            mTitleBarTransportIndicatorText.setVisibility(View.INVISIBLE);
        }
        if (mTitleBarTransportIcon != null) {
            mTitleBarTransportIcon.setImageResource(R.mipmap.docip_transport_ic_none);
        }
        int activeCount = transportInfo.getUploadingCount() + transportInfo.getDownloadingCount();
        int pausedCount = transportInfo.getUploadPausedCount() + transportInfo.getDownloadPausedCount();
        // Example: 2 uploading, 1 downloading and 4 paused gives 3 with animation; with no active
        // transfers and 4 paused it gives 4 on the idle icon.
        int shown = activeCount > 0 ? activeCount : pausedCount;
        if (shown > 0 && mTitleBarTransportIndicatorText != null) {
            mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
            mTitleBarTransportIndicatorText.setText(String.valueOf(shown));
        }
        if (activeCount > 0) {
            startTransportAnimation();
        }
    }

    private void showTransportViews() {
        if (mTitleBarTransportLayout != null) {
            mTitleBarTransportLayout.setVisibility(View.VISIBLE);
        }
        if (mTitleBarTransportIcon != null) {
            mTitleBarTransportIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before attach, or when the icon is missing, this does nothing.
     */
    private void startTransportAnimation() {
        if (mTitleBarTransportIcon == null || context == null) {
            return;
        }
        Drawable drawable = mTitleBarTransportIcon.getDrawable();
        // If the icon already holds an AnimationDrawable it is reused and not restarted, so
        // repeated updates do not reset the frames.
        if (!(drawable instanceof AnimationDrawable)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.docip_dts_anim);
            mTitleBarTransportIcon.setImageDrawable(drawable);
        }
        // Checked again because the loaded resource may be null or not an AnimationDrawable; in
        // that case nothing starts.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            if (!anim.isRunning()) {
                anim.start();
            }
        }
    }

    /**
     * Return 0 to inflate nothing.
     */
    protected abstract int getLayoutRes();

    /**
     * Off by default. Subclasses return true to show the transport badge.
     */
    protected boolean shouldShowTransportIcon() {
        return false;
    }
}
