/*
 * Hilt-injected base activity that builds a screen from a subclass layout and runs a shared title
 * bar: back button, a menu with a highlight icon, and a transfer indicator with a count badge.
 * onCreate sets the layout from getLayoutRes, calls initInstance, initWidget, initView and
 * initData in that order, then creates shared static task sets and registers with the default
 * EventBus, which onDestroy undoes. initView binds the title bar views and observes
 * TransportViewModel's transfer info, redrawing the indicator through setTransportShow. Every
 * setTransportShow overload does nothing unless a subclass overrides shouldShowTransportIcon to
 * return true. initUserData pushes the version name and user details into static fields read
 * elsewhere.
 */
package com.solvezo.zhenlipai.doctorip;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.database.TransportInfo;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;
import com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel;
import com.solvezo.zhenlipai.events.EmptyEvent;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DoctorIpBaseActivity extends Hilt_DoctorIpBaseActivity {
    /**
     * Title bar views bound by id in initView. Each stays null when the layout lacks that id,
     * which is why most uses check for null first.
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
     * Obtained in initView from a ViewModelProvider scoped to this activity, so the same instance
     * survives configuration changes.
     */
    private TransportViewModel mTransportViewModel;

    /**
     * The task sets are static: the first onCreate of any subclass creates them, and every later
     * instance shares them for the life of the process.
     */
    private static Set<String> mDownloadTasks;

    private static Set<String> mDownloadFinishTasks;
    private static Set<String> mUploadTasks;

    private static Set<String> mUploadFinishTasks;

    @Override
    protected void initUserData() {
        super.initUserData();
        // The version is read only while it is still null. Errors are swallowed and leave it null,
        // so a later call retries.
        if(VideoServiceUserInfoInterceptor.sAppVerCode == null){
            try {
                VideoServiceUserInfoInterceptor.sAppVerCode = VersionManage.getVersionName(this);
            }catch (Exception e){}
        }
        FeatureRouter.sAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
        // The user fields are overwritten on every call, so they always reflect the last activity
        // that ran initUserData.
        VideoServiceUserInfoInterceptor.sUserId = this.userId;
        VideoServiceUserInfoInterceptor.sUserName = this.userName;
        VideoServiceUserInfoInterceptor.sUserToken = this.token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A layout id of 0 means no layout and skips setContentView. An inflation error is
        // swallowed and leaves the content unset.
        int layoutID = getLayoutRes();
        if (layoutID != 0) {
            try {
                setContentView(layoutID);
            }catch (Exception e){}
        }

        // initView must run after the layout is set so its findViewById calls can find the title
        // bar views; initData then runs with those views bound.
        initInstance();
        initWidget();

        initView(savedInstanceState);
        initData();
        if (mDownloadTasks == null) {
            mDownloadTasks = new HashSet<>();
        }
        if (mDownloadFinishTasks == null) {
            mDownloadFinishTasks = new HashSet<>();
        }

        if (mUploadTasks == null) {
            mUploadTasks = new HashSet<>();
        }

        if (mUploadFinishTasks == null) {
            mUploadFinishTasks = new HashSet<>();
        }
        // Registration is skipped when the activity is already registered, because EventBus throws
        // on registering the same subscriber twice; any other failure is swallowed.
        try {
            EventBus instance = EventBus.getDefault();
            if (instance != null) {
                if (!instance.isRegistered(this)) {
                    instance.register(this);
                }
            }
        }catch (Exception e){}
        // This runs after initView has bound the icon. Tapping the icon opens the records screen
        // with "uploads" as its argument.
        if (mTitleBarTransportIcon != null) {
            mTitleBarTransportIcon.setOnClickListener(v -> {
                DoctorIpRecordsActivity.showRecordActivity(this, "uploads");
            });
        }
    }

    // 下载repository
    @Inject DownloadRecordRepository mDownloadRepository;


    /**
     * Binds the title bar views by id and starts observing transfer info, so it must run after
     * setContentView. The back icon finishes the activity.
     */
    public void initView(Bundle savedInstanceState) {
        mTitleBarTitle = findViewById(R.id.docip_common_title_text);
        mTitleBarBackButton = findViewById(R.id.docip_common_title_back_icon);
        mTitleBarMenuIcon = findViewById(R.id.docip_common_title_menu_icon);
        mTitleBarMenuHotIcon = findViewById(R.id.docip_common_title_menu_hot_icon);
        mTitleBarMenuLayout = findViewById(R.id.docip_common_title_menu_layout);
        mTitleBarTransportIcon = findViewById(R.id.docip_common_title_transport_icon);
        mTitleBarTransportIndicatorText = findViewById(R.id.docip_common_title_transport_indicator_text);
        mTitleBarTransportLayout = findViewById(R.id.docip_common_title_transport_layout);

        if (mTitleBarBackButton != null) {
            mTitleBarBackButton.setOnClickListener(v -> {
                finish();
            });
        }

        String currentUserId = String.valueOf(userId);

        mTransportViewModel = new ViewModelProvider(this).get(TransportViewModel.class);

        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        // Null info shows the idle icon by passing a count of 0; otherwise the counts inside the
        // info decide the badge.
        mTransportViewModel.getTransportInfo().observe(this, info -> {
            if (info != null) {
                setTransportShow(true , info);
            } else {
                setTransportShow(true  , 0);
            }
        });

    }

    /**
     * Unregisters before the parent's teardown so that no event is delivered to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        try {
            EventBus instance = EventBus.getDefault();
            if (instance != null) {
                if (instance.isRegistered(this)) {
                    instance.unregister(this);
                }
            }
        }catch (Exception e){}
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Falls back to the platform title when the layout has no title text view.
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(title);
        }else {
            super.setTitle(title);
        }
    }

    /**
     * Passing show as false hides only the menu layout and leaves its icons' own visibility as it
     * was. Passing show as true makes the layout and menu icon visible and sets the hot icon from
     * showHot. INVISIBLE keeps the space, so the rest of the title bar does not shift.
     */
    public void setMenuShow(boolean show, boolean showHot) {
        if (show) {
            if (mTitleBarMenuLayout != null) {
                mTitleBarMenuLayout.setVisibility(View.VISIBLE);
                if (mTitleBarMenuIcon != null) {
                    mTitleBarMenuIcon.setVisibility(View.VISIBLE);
                }
                if (showHot) {
                    mTitleBarMenuHotIcon.setVisibility(View.VISIBLE);
                } else {
                    mTitleBarMenuHotIcon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (mTitleBarMenuLayout != null) {
                mTitleBarMenuLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A count of -1 shows the icon in its idle state with no badge.
     */
    public void setTransportShow (boolean show) {
        setTransportShow(show , -1);
    }

    public void setTransportShow (boolean show , int transportCount) {
        // Every overload returns here unless a subclass overrides shouldShowTransportIcon to
        // return true.
        if (!shouldShowTransportIcon()) return;

        Log.e("haha" , "setTransportShow::" + transportCount);

        if (show) {
            if (mTitleBarTransportLayout != null) {
                mTitleBarTransportLayout.setVisibility(View.VISIBLE);
            }
            if (mTitleBarTransportIcon != null) {
                mTitleBarTransportIcon.setVisibility(View.VISIBLE);
            }

            // The badge is capped at two digits, so 150 shows 99. Counts below 1, including -1 and
            // 0, hide the badge and show the static icon. A count of 3 shows "3" with the
            // animation running.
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
                if (mTitleBarTransportIcon != null) {
                    Drawable drawable = mTitleBarTransportIcon.getDrawable();
                    // An animation drawable already on the icon is started again. Any other
                    // drawable is replaced with the animated one, which is started too.
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable anim = (AnimationDrawable) drawable;
                        anim.start();
                    } else {
                        mTitleBarTransportIcon.setImageResource(R.drawable.docip_dts_anim);
                        Drawable animDrawable = mTitleBarTransportIcon.getDrawable();
                        if (animDrawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) animDrawable).start();
                        }
                    }
                }
            }
        } else {
            if (mTitleBarTransportLayout != null) {
                mTitleBarTransportLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Unlike the count overload, this one always resets to the idle icon and hidden badge first,
     * then decides. Active transfers animate and show their count; paused ones only show their
     * count over the static icon. Null info changes nothing.
     */
    public void setTransportShow(boolean show, TransportInfo transportInfo) {
        if (!shouldShowTransportIcon()) return;
        if (transportInfo == null) return;

        if (show) {
            if (mTitleBarTransportLayout != null) {
                mTitleBarTransportLayout.setVisibility(View.VISIBLE);
            }
            if (mTitleBarTransportIcon != null) {
                mTitleBarTransportIcon.setVisibility(View.VISIBLE);
            }

            if (mTitleBarTransportIndicatorText != null) {
                mTitleBarTransportIndicatorText.setVisibility(View.INVISIBLE);
            }
            if (mTitleBarTransportIcon != null) {
                mTitleBarTransportIcon.setImageResource(R.mipmap.docip_transport_ic_none);
            }

            // Uploads and downloads are summed per state, and active takes priority over paused.
            // For example, 2 uploading plus 1 downloading shows 3 animated; 1 active with 5 paused
            // shows 1; 0 active with 4 paused shows 4 without animation.
            int activeCount = transportInfo.getUploadingCount() + transportInfo.getDownloadingCount();
            int pausedCount = transportInfo.getUploadPausedCount() + transportInfo.getDownloadPausedCount();

            if (activeCount > 0) {
                if (mTitleBarTransportIndicatorText != null) {
                    mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                    mTitleBarTransportIndicatorText.setText(String.valueOf(activeCount));
                }
                if (mTitleBarTransportIcon != null) {
                    Drawable drawable = mTitleBarTransportIcon.getDrawable();

                    // If the reset left a non-animated drawable, the animation is loaded and set.
                    // The isRunning check keeps an animation that is already running from
                    // restarting.
                    if (!(drawable instanceof AnimationDrawable)) {
                        drawable = getDrawable(R.drawable.docip_dts_anim);
                        mTitleBarTransportIcon.setImageDrawable(drawable);
                    }

                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable anim = (AnimationDrawable) drawable;
                        if (!anim.isRunning()) {
                            anim.start();
                        }
                    }
                }
            } else if (pausedCount > 0) {
                if (mTitleBarTransportIndicatorText != null) {
                    mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                    mTitleBarTransportIndicatorText.setText(String.valueOf(pausedCount));
                }
            }
        } else {
            if (mTitleBarTransportLayout != null) {
                mTitleBarTransportLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Null or empty messages are ignored instead of showing a blank toast.
     */
    public void toast(String msg) {
        if (msg != null && !msg.isEmpty())
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveEventHolder(EmptyEvent e) {

    }
    /**
     * Layout resource used by onCreate for setContentView; return 0 to skip it.
     */
    protected abstract int getLayoutRes();

    /**
     * The default of false turns off all transfer indicator updates. Subclasses that show the
     * indicator override this.
     */
    protected boolean shouldShowTransportIcon() {
        return false;
    }



}
