/*
 * Runs the doctor home screen. It binds views and click handlers, then observes a set of
 * ViewModels whose LiveData drives the counters, alert banners, contract alerts, project menus and
 * script blocks. Each onResume re-reads the selected company from shared preferences and calls
 * getData, and the observers redraw the screen when the replies arrive. Shooting is a chain: a
 * permission check, then a quantity request guarded by mAwaitingSurplus, then audio or video
 * recording or a dialog. The selected project lives in fields here and in static fields of
 * VideoServiceUserInfoInterceptor, which processMenu and the project reload read back, so a
 * project change must update both.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.coorchice.library.SuperTextView;
import com.google.android.material.snackbar.Snackbar;
import com.solvezo.authmanager.UniformAuth;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.TipsView;
import com.solvezo.zhenlipai.common.constant.CommonStorage;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectMenu;
import com.solvezo.zhenlipai.doctorip.advertisement.ScriptBlockConfig;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.dialog.ShootRemindGate;
import com.solvezo.zhenlipai.doctorip.fragment.FeatureUpdateDialog;
import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment;
import com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.ShowcaseTipResponse;
import com.solvezo.zhenlipai.doctorip.presenter.ContractRenewView;
import com.solvezo.zhenlipai.doctorip.presenter.DoctorSignatureView;
import com.solvezo.zhenlipai.doctorip.presenter.FeatureUpdatePresenter;
import com.solvezo.zhenlipai.doctorip.presenter.FeatureUpdateView;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity;
import com.solvezo.zhenlipai.doctorip.script.NoRefreshScriptListFragment;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractListActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiMaterialListActivity;
import com.solvezo.zhenlipai.doctorip.template.AiTemplateTasksActivity;
import com.solvezo.zhenlipai.doctorip.viewmodels.AnalyzeViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel;
import com.solvezo.zhenlipai.events.FeatureUpdateOperationEvent;
import com.solvezo.zhenlipai.events.ScriptListRefreshEvent;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.solvezo.zhenlipai.utils.VersionUtil;
import com.solvezo.zhenlipai.viewmodel.YikuViewModelFactory;
import com.solvezo.zhenlipai.zhy.utils.ColorTransitionPagerTitleView;
import com.solvezo.zhenlipai.zhy.utils.banner.VerticalViewPager;
import com.solvezo.zhenlipai.zhy.utils.banner.ViewPagerAutoAdapter;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;
import com.zhy.zhyutil.dialog.BasePopupUtils;
import com.zhy.zhyutil.tools.ScreenUtils;
import com.zhy.zhyutil.view.loadview.LoadView;
import com.zhy.zhyutil.view.viewpageadapter.ViewPageHolder;
import com.zhy.zhyutil.view.viewpageadapter.ViewPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements several presenter-view and dialog callback interfaces. The status, network, progress,
 * UI-error, tips and signature-processing callbacks have empty bodies. Feature update, signature
 * result, script more-click and the two dialog-dismiss callbacks do real work further down.
 */
public class DoctorIpMainActivity extends Hilt_DoctorIpMainActivity implements TipsView, FeatureUpdateView, DoctorSignatureView, ScriptRecordAdapter.OnMoreClickListener, ContractRenewView, RenewTipDialog.CloseListener, MultiToSignDialog.CloseDialogListener {
    public static final String TAG = "DoctorIpMainActivity";
    private final boolean dipLife = true;
    /**
     * Its result handler is registered in onCreate and turns a scanned URL into the uniform auth
     * page when the host matches.
     */
    private ActivityResultLauncher<Intent> mBarCodeLauncher;
    View mStatusBar;
    ImageView mNullIcon1;
    RelativeLayout mCheckClick;
    ImageView mNullIcon2;
    RelativeLayout mEditClick;
    ImageView mNullIcon3;
    TextView mNullText1;
    RelativeLayout mMyClick;
    LinearLayout mBottomParent;
    MagicIndicator mTab;
    ViewPager mViewpage;
    LoadView mLoadView;
    SuperTextView mNum1;
    SuperTextView mNum2;
    SuperTextView mNum3;
    VerticalViewPager mVerViewpager;
    View mLineBack;
    NestedScrollView mScrollView;
    View mSignNeedLayout;
    private RoundImageView adsImage;
    private TextView mAppInfoText;
    /**
     * Set in refreshProjectInfo from the project's config rule map. Together with mHasAppAiEditing
     * it decides the title-bar AI icon in updateAiIconState.
     */
    private boolean mAiClipEnabled = false;
    /**
     * Count of AI-finished videos from the home data. When it is positive, banner entry 0 shows
     * its AI badge.
     */
    private int mAppAiDoneNum;
    /**
     * Positive while the home data reports AI editing in progress. It lets the AI icon open the
     * task list and selects the coloured background instead of the grey one.
     */
    private int mHasAppAiEditing;
    private View mTitleBarAiIcon;

    private SignatureDoctorViewModel mLicenseViewModel;
    private View mRenewAlertLayout;
    private TextView mRenewAlertMessage;
    private View mRenewAlertCloseButton;
    private LinearLayout ll_project;
    private TextView companyName;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    private RenewTipViewModel mRenewTipViewModel;
    private ContractListViewModel mContractListViewModel;
    private UploadListViewModel uploadListViewModel;
    private DownloadListViewModel downloadListViewModel;
    /**
     * The current company id and name come from shared preferences. The lastDip copies let
     * onResume detect a switch and clear the upload and download lists once per change.
     */
    private int dipCompanyId;
    /**
     * Set just before each quantity request and cleared by the surplus observer. LiveData replays
     * its latest value when an observer becomes active again, and this flag makes such a replay be
     * ignored instead of starting a recording or dialog a second time.
     */
    private boolean mAwaitingSurplus;
    private String dipCompanyName;
    private int lastDipCompanyId;
    private String lastDipCompanyName;

    private CommonNavigator mCommonNavigator;
    private ViewPagerAdapter mViewPagerAdapter;
    private final ArrayList<String> mTitleList = new ArrayList<>();
    private final List<Fragment> mFragList = new ArrayList<>();
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    /**
     * Preference key under which the yyyy-MM-dd day of the last multi-contract dialog is stored.
     * This limits the dialog to once per calendar day.
     */
    public final static String DateIndex = "MultiDialogDate";

    private SingletonMainViewModel mHomeDateViewModel;
    private AnalyzeViewModel mAnalyzeViewModel;
    private MainProjectInfoViewModel mProjectInfoViewModel;

    /**
     * While true, getData skips the refresh. The home-data and error observers reset it to false
     * when a reply arrives.
     */
    private boolean mHomeRefreshing = false;
    /**
     * Holds the inverse of the contract ViewModel's loading flag. It starts false, so the record
     * button does nothing until that flag has emitted false at least once.
     */
    private boolean canLoad;


    private FeatureUpdatePresenter mUpdatePresenter;
    /**
     * The project picked in MultiProjectActivity. processMenu prefers its sign type over the
     * static one.
     */
    private ProjectInfo mCurrentProject;

    private ProjectMenuOnClickListener mProjectMenuOnClickListener;
    private LinearLayout mProjectMenusLayout;

    private ViewGroup mScriptBlockAll;
    private ViewGroup mScriptBlockSingle;
    private View mScriptBlockWrapper;
    private View mScriptPrem_1;
    private View mScriptPrem_2;
    private View mScriptMy_1;
    private View mScriptMy_2;
    private View mScriptHistoryBtn;
    private ScriptRecommendViewModel mScriptRecommendViewModel;
    private PopupWindowBottom mScriptOptionActionSheet;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private ActivityResultLauncher<Intent> mDoctorSignLauncher;
    private ActivityResultLauncher<Intent> mSignLauncher;
    private ActivityResultLauncher<Intent> mIdentifyLauncher;
    private ActivityResultLauncher<Intent> mProjectLauncher;

    /**
     * One instance handles clicks on every menu row built by createProjectMenuView, which stores
     * the ProjectMenu as the view tag. A menu allowed after expiry is processed at once. Any other
     * menu goes through checkProjectMenu, and the projectMenuPassCheck observer in initView runs
     * processMenu only when that check emits the menu back.
     */
    public class ProjectMenuOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof ProjectMenu) {
                ProjectMenu projectMenu = (ProjectMenu) tag;
                if (projectMenu.isExpiredAllow()) {
                    processMenu(projectMenu);
                } else {
                    videoQuantityTagViewModel.checkProjectMenu(userId, dipCompanyId, projectMenu);
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBarCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent oIntent = result.getData();
                if (oIntent != null && oIntent.hasExtra("extra_scan_result")) {
                    String sCode = oIntent.getStringExtra("extra_scan_result");
                    if (TextUtils.isEmpty(sCode)) {
                        return;
                    }
                    try {
                        Uri uri = Uri.parse(sCode);
                        String scheme = uri.getScheme();
                        if (scheme == null) {
                            return;
                        }
                        scheme = scheme.toLowerCase().trim();
                        if (scheme.startsWith("http")) {
                            String host = uri.getHost();
                            if (host == null) {
                                return;
                            }
                            if (host.endsWith(".service.example")) {
                                UniformAuth.startUniformAuthPage(this, VideoServiceUserInfoInterceptor.sAppType, "yk", "13.6", String.valueOf(userId), token, userName, sCode);
                            }
                        }
                    } catch (Exception e) {}
                }
            }
        });
    }

    /**
     * Binds views and wires clicks, registers every LiveData observer and the sign, project and
     * permission launchers, and places the recommend script fragment. It starts the doctor-info
     * fetch when the short-video SDK is not yet initialised. The home data itself is not requested
     * here: onResume calls getData, and the observers set up below render whatever arrives.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        dipCompanyName = spu.loadStrPrefer("doctorIdProjectName");
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        super.initView(savedInstanceState);
        mAppInfoText = findViewById(R.id.docip_main_app_info);

        mStatusBar = findViewById(R.id.m_status_bar);
        mNullIcon1 = findViewById(R.id.m_null_icon1);
        mCheckClick = findViewById(R.id.m_check_click);
        mNullIcon2 = findViewById(R.id.m_null_icon2);
        mEditClick = findViewById(R.id.m_edit_click);
        mNullIcon3 = findViewById(R.id.m_null_icon3);
        mNullText1 = findViewById(R.id.m_null_text1);
        mMyClick = findViewById(R.id.m_my_click);
        mBottomParent = findViewById(R.id.m_bottom_parent);
        mTab = findViewById(R.id.m_tab);
        mViewpage = findViewById(R.id.m_viewpage);
        mLoadView = findViewById(R.id.docip_main_load_view);
        mNum1 = findViewById(R.id.m_num1);
        mNum2 = findViewById(R.id.m_num2);
        mNum3 = findViewById(R.id.m_num3);
        mVerViewpager = findViewById(R.id.docip_main_alert_bar);
        mLineBack = findViewById(R.id.m_line_back);
        mScrollView = findViewById(R.id.docip_main_scroll_view);
        mSignNeedLayout = findViewById(R.id.docip_main_sign_need_layout);
        // 项目菜单 UI 初始化
        mProjectMenusLayout = findViewById(R.id.docip_main_project_menus);
        mProjectMenuOnClickListener = new ProjectMenuOnClickListener();

        ll_project = findViewById(R.id.ll_project);
        companyName = findViewById(R.id.tv_project_name);

        // 设置默认的项目名称
        companyName.setText(dipCompanyName);

        // 添加项目点击事件处理
        ll_project.setOnClickListener(v -> {
            // The picked project comes back through mProjectLauncher, whose handler updates the
            // name label, the id and the static project fields.
            Intent oIntent = new Intent(context, MultiProjectActivity.class);
            oIntent.putExtra("isbackShow", true);
            mProjectLauncher.launch(oIntent);
        });
        mRenewAlertLayout = findViewById(R.id.docip_main_sign_renew_alert_layout);
        mRenewAlertMessage = findViewById(R.id.docip_main_sign_renew_alert_message);
        mRenewAlertCloseButton = findViewById(R.id.docip_main_sign_renew_alert_close_btn);
        // The close button's tag is the storage key set by switchRenewAlert. Storing close under
        // it makes onRenewTipDialogDismiss read a value other than show and keep the bar hidden
        // next time. A click before any key has been set does nothing.
        if (null != mRenewAlertCloseButton) {
            mRenewAlertCloseButton.setOnClickListener((v) -> {
                Object oTag = v.getTag();
                if (!(oTag instanceof String)) {
                    return;
                }
                String sKey = (String) oTag;
                CommonStorage.getInstance().setValue(sKey, "close");
                if (null != mRenewAlertLayout) {
                    mRenewAlertLayout.setVisibility(View.GONE);
                }
            });
        }

        // Every listed id goes to onViewClicked. Ids absent from the layout are skipped rather
        // than failing.
        int[] clickIds = {R.id.docip_common_title_menu_icon, R.id.m_check_click, R.id.m_edit_click, R.id.m_my_click, R.id.docip_main_record_video_btn, R.id.docip_main_scan_login_btn};
        for (int clickId : clickIds) {
            View clickView = findViewById(clickId);
            if (clickView != null) {
                clickView.setOnClickListener(this::onViewClicked);
            }
        }

        // Init title-bar AI icon
        mTitleBarAiIcon = findViewById(R.id.docip_common_title_ai_icon);
        // The icon starts hidden and updateAiIconState reveals it once the project enables AI
        // clipping. A click opens the AI task list only while the home data reports editing in
        // progress; otherwise it shows a toast.
        if (null != mTitleBarAiIcon) {
            mTitleBarAiIcon.setVisibility(View.GONE);
            mTitleBarAiIcon.setOnClickListener(v -> {
                if (mHasAppAiEditing > 0) {
                    startActivity(new Intent(this, AiTemplateTasksActivity.class));
                } else {
                    Toast.makeText(this, "暂无AI剪辑任务", Toast.LENGTH_SHORT).show();
                }
            });
        }

        initFragment();

        ConverterUtils.createNoMediaInfo(getExternalFilesDir("TXUGC")); // 隐藏视频保存路径

        // 更新当前日期
        final Application app = getApplication();
        // The contract observer compares this day string with the DateIndex preference, so the
        // once-a-day dialog comes back after the calendar day changes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = format.format(new Date());
        mAppInfoText.setText(String.format("v:%s u:%s", VersionManage.getVersionName(this), String.valueOf(userId)));

        // The factory is keyed by the user id and is used only for AnalyzeViewModel below; the
        // other ViewModels come from the default provider.
        YikuViewModelFactory factory = YikuViewModelFactory.getInstance(app, String.valueOf(userId));
        mProjectInfoViewModel = new ViewModelProvider(this).get(MainProjectInfoViewModel.class);

        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);

        // Handles the reply to a quantity request. If upload is allowed,
        // ShootRemindGate.maybeRemindThen receives a callback. The callback starts audio recording
        // when only audio may be uploaded, first making sure the SDK is set up from cached license
        // values, and starts video recording otherwise. Error status 408 shows MultiToSignDialog
        // with the latest contract response. Any other refusal shows the server message in
        // InsufficientQuantityDialog.
        videoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
            if (!mAwaitingSurplus) {
                return;
            }
            mAwaitingSurplus = false;
            if (null != surplusData && surplusData.isCanUpload()) {
                ShootRemindGate.maybeRemindThen(this, surplusData, () -> {
                    if (surplusData.onlyUploadAudio()) {
                        ensureTCUserMgrInitialized();
                        AudioRecordActivity.start(this, String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()), String.valueOf(VideoServiceUserInfoInterceptor.sSignType), String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId), "", "", "");
                    } else {
                        startVideoRecord();
                    }
                });
            } else if (videoQuantityTagViewModel.getErrorStatus().getValue() == 408) {
                MultiContractResp contractResp = mMultiContractLogicViewModel.getContractResp().getValue();
                Bundle bundle = new Bundle();
                bundle.putParcelable("mclr", contractResp);
                bundle.putString("uid", String.valueOf(userId));
                bundle.putString("ut", token);
                bundle.putString("un", userName);
                MultiToSignDialog dialog = new MultiToSignDialog();
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "tag");
            } else {
                String mErrorMsg = videoQuantityTagViewModel.getErrorMsg().getValue();
                InsufficientQuantityDialog dialog = new InsufficientQuantityDialog(context, mErrorMsg);
                dialog.show();
            }
        });

        videoQuantityTagViewModel.getProjectMenuPassCheck().observe(this, projectMenu -> {
            if (projectMenu != null) {
                processMenu(projectMenu);
            }
        });

        mHomeDateViewModel = new ViewModelProvider(this).get(SingletonMainViewModel.class);
        // An error ends the refresh: the content view returns and any message is toasted.
        mHomeDateViewModel.getErrorInfo().observe(this, errorInfo -> {
            mHomeRefreshing = false;
            mLoadView.showContentView();
            if (errorInfo.stateMessage != null) {
                toast(errorInfo.stateMessage);
            }
        });
        // Only a true value switches to the loading view. The data and error observers switch back
        // to content, so false is ignored here.
        mHomeDateViewModel.getHomeRefreshing().observe(this, aBoolean -> {
            if (aBoolean != null) {
                if (aBoolean) {
                    mLoadView.showLoadingView();
                }
            }
        });
        // Fills the three counters through AnalyzeViewModel, updates the AI state and rebuilds the
        // alert banner: entry 0 when finished videos exist, entry 1 when supplements are needed.
        // For example, done 3 and supplement 0 gives [0]. If both are zero the list is empty and
        // the pager and its divider are hidden.
        mHomeDateViewModel.getHomeData().observe(this, homeBean -> {
            mHomeRefreshing = false;
            mLoadView.showContentView();
            mAnalyzeViewModel.setOriginNotifyNumber(homeBean.getSrc_video_num());
            mAnalyzeViewModel.setEditingNotifyNumber(homeBean.getVideo_edit_num());
            mAnalyzeViewModel.setFinishedNotifyNumber(homeBean.getVideo_done_num());
            mAppAiDoneNum = homeBean.getApp_ai_done_num();
            mHasAppAiEditing = homeBean.getHas_app_ai_editing();
            updateAiIconState();
            mBannerList.clear();
            if (homeBean.getVideo_done_num() > 0) {
                mBannerList.add(0);
            }
            if (homeBean.getHas_supplement() > 0) {
                mBannerList.add(1);
            }
            mLineBack.setVisibility(homeBean.getVideo_done_num() == 0 && homeBean.getHas_supplement() == 0 ? View.GONE : View.VISIBLE);
            mVerViewpager.setVisibility(homeBean.getVideo_done_num() == 0 && homeBean.getHas_supplement() == 0 ? View.GONE : View.VISIBLE);

            GlideUtils.display(context, adsImage, homeBean.getProject_banner());

            showBanner();

            // Uses the same recommend tag as the script fragment created below.
            EventBus.getDefault().post(new ScriptListRefreshEvent("recommend"));
        });

        mScriptRecommendViewModel = new ViewModelProvider(this).get(ScriptRecommendViewModel.class);
        mScriptRecommendViewModel.getErrorInfo().observe(this, (errorInfo) -> {
            if (null == errorInfo) {
                return;
            }
            if (null != errorInfo.stateMessage && !errorInfo.stateMessage.isEmpty()) {
                Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // A true value re-posts the recommend refresh event; null and false are ignored.
        mScriptRecommendViewModel.getRecommendRefresh().observe(this, (aBoolean) -> {
            if (null != aBoolean && aBoolean) {
                EventBus.getDefault().post(new ScriptListRefreshEvent("recommend"));
            }
        });

        mRenewTipViewModel = new ViewModelProvider(this).get(RenewTipViewModel.class);

        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        mContractListViewModel = new ViewModelProvider(this).get(ContractListViewModel.class);

        uploadListViewModel = new ViewModelProvider(this).get(UploadListViewModel.class);
        downloadListViewModel = new ViewModelProvider(this).get(DownloadListViewModel.class);

        mMultiContractLogicViewModel.getLoading().observe(this, aBoolean -> canLoad = !aBoolean);
        // Counts contracts with status -1 or 2; status 0, 1 and any other value are skipped, and
        // an empty list returns early. When at least one was counted, the first response on a new
        // day shows MultiToSignDialog and stores today under DateIndex, and later responses that
        // day show only the alert bar. For example, statuses [-1, 1, 2] give a sum of 2 and show
        // the dialog or the bar, while [0, 1] hides the bar.
        mMultiContractLogicViewModel.getContractResp().observe(this, multiContractResp -> {
            final List<MultiContractItem> items = multiContractResp.getContractList();
            if (items == null || items.isEmpty()) {
                return;
            }

            final List<MultiContractItem> toList = new ArrayList<>();

            int toCount = 0, unCount = 0;
            for (MultiContractItem item : items) {
                switch (item.getStatus()) {
                    case -1:
                        unCount += 1;
                        toList.add(item);
                        break;

                    case 0:
                    case 1:
                        break;

                    case 2:
                        toCount += 1;
                        toList.add(item);
                        break;
                }
            }

            final int itemSize = items.size();
            if ((unCount + toCount) > 0) {
                if (spu.loadStrPrefer(DateIndex).equals(currentDate)) {
                    mRenewAlertLayout.setVisibility(View.VISIBLE);
                } else {
                    mRenewAlertLayout.setVisibility(View.GONE);
                    spu.save(DateIndex, currentDate);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mclr", multiContractResp);
                    bundle.putString("uid", String.valueOf(userId));
                    bundle.putString("ut", token);
                    bundle.putString("un", userName);
                    MultiToSignDialog dialog = new MultiToSignDialog();
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "tag");
                }
            } else {
                mRenewAlertLayout.setVisibility(View.GONE);
            }
        });

        // Both bars start hidden; the contract observer and the dialog callbacks decide later.
        mSignNeedLayout.setVisibility(View.GONE);
        mRenewAlertLayout.setVisibility(View.GONE);

        // One StartActivityForResult contract is shared by all launchers below. The doctor-sign,
        // sign and identify launchers ignore their results.
        ActivityResultContracts.StartActivityForResult sign = new ActivityResultContracts.StartActivityForResult();

        mDoctorSignLauncher = registerForActivityResult(sign, (result) -> {
        });

        mSignLauncher = registerForActivityResult(sign, (result) -> {
        });

        mIdentifyLauncher = registerForActivityResult(sign, (result) -> {
        });


        // On an OK result it reads companyid (default -1) and companyName, and updates the label.
        // When an esdip_prj project is attached, it redraws from it, keeps it as mCurrentProject
        // and copies its enlist type, company id and sign type into the static fields. loadProject
        // runs whenever the extra is present, even if it parses to null; in that case the previous
        // static sign type is used. dipCompanyId set here holds until onResume reads the
        // preference value again.
        mProjectLauncher = registerForActivityResult(sign, (result) -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent oData = result.getData();
                if (oData != null) {
                    dipCompanyId = oData.getIntExtra("companyid", -1);
                    String companyName_ = oData.getStringExtra("companyName");
                    companyName.setText(companyName_);
                    if (oData.hasExtra("esdip_prj")) {
                        ProjectInfo oProject = oData.getParcelableExtra("esdip_prj");
                        if (null != oProject) {
                            refreshProjectInfo(oProject);
                            mCurrentProject = oProject;
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = oProject.getDoctorEnlistTypeId();
                            VideoServiceUserInfoInterceptor.sCompanyID = oProject.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = oProject.getSignType();
                        }
                        mProjectInfoViewModel.loadProject(userId, VideoServiceUserInfoInterceptor.sSignType, dipCompanyId);
                    }
                }
            }
        });

        // Re-sorts the cached contract response in more detail. Status -1 items split on
        // identifyCheckPass: 1 joins toList and anything else joins unnopassList. Status 0 counts
        // as not signed, 1 as unCount, and 2 joins toList. Nothing happens when every item is 0,
        // when every item is 1, or when no -1 or 2 item exists. For example, [-1 with pass 1, 1]
        // has two items and one counted, so it opens the multi-contract list route.
        mRenewAlertLayout.setOnClickListener((v) -> {
            final MultiContractResp resp = mMultiContractLogicViewModel.getContractResp().getValue();
            if (resp == null) {
                return;
            }

            final List<MultiContractItem> items = resp.getContractList();
            if (items == null || items.isEmpty()) {
                return;
            }

            final List<MultiContractItem> toList = new ArrayList<>();
            final List<MultiContractItem> uncheckList = new ArrayList<>();
            final List<MultiContractItem> unnopassList = new ArrayList<>();
            final List<MultiContractItem> notsignList = new ArrayList<>();

            int toCount = 0, unCount = 0, unopassCount = 0, unnopassCount = 0, notsignCount = 0;
            for (MultiContractItem item : items) {
                switch (item.getStatus()) {
                    case -1:
                        uncheckList.add(item);
                        if (item.getIdentifyCheckPass() == 1) {
                            unopassCount += 1;
                            toList.add(item);
                        } else {
                            unnopassCount += 1;
                            unnopassList.add(item);
                        }

                        break;

                    case 0:
                        notsignCount += 1;
                        notsignList.add(item);
                        break;

                    case 1:
                        unCount += 1;
                        break;

                    case 2:
                        toCount += 1;
                        toList.add(item);
                        break;
                }
            }

            final int itemSize = items.size();
            if (notsignCount == itemSize || unCount == itemSize) {
                return;
            }

            if ((unopassCount + unnopassCount + toCount) <= 0) {
                return;
            }

            if (itemSize > 1) {
                final Bundle bundle = new Bundle();
                bundle.putParcelable("mclr", resp);
                bundle.putString("mclim", "main");
                FeatureRouter.getInstance().startFeatureComponent(this, "/docip/multicontracts/list", bundle, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // A single contract reaching this point has status -1 or 2, because a lone 0 or 1
                // returned above. Project type version 4 goes to the uniform sign transfer page.
                // Otherwise, identifyCheckPass 2 dispatches the invite flow when the invite
                // template has a sign URL and the plain sign flow when it does not; 1 opens the
                // reviewing page; any other value starts identity dispatch.
                final MultiContractItem item = resp.getContractList().get(0);

                if (item.getProjectTypeVersion() == 4) {
                    UniformPageTransfer.startUniformSignTransferPage(this, item, String.valueOf(userId), token, userName);
                } else {
                    if (item.getIdentifyCheckPass() == 2) {
                        final SignatureTemplate template = item.getInviteTemplate();
                        if (null != template) {
                            final String signTemplateUrl = template.getSignTemplateUrl();
                            if (!TextUtils.isEmpty(signTemplateUrl)) {
                                SignatureRouter.dispatchInvite(this, item, "mainSingle", mSignLauncher);
                                return;
                            }
                        }

                        SignatureRouter.dispatch(this, item, "mainSingle", mSignLauncher);
                    } else if (item.getIdentifyCheckPass() == 1) {
                        FeatureRouter.getInstance().startFeatureComponent(this, "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        SignatureRouter.dispatchIdentify(this, item, mIdentifyLauncher);
                    }
                }
            }
        });

        // Each badge is visible only for a positive value, which it shows as text; null or zero
        // hides it. All three are also hidden below until the first values arrive.
        mAnalyzeViewModel = new ViewModelProvider(this, factory).get(AnalyzeViewModel.class);
        mAnalyzeViewModel.getFinishedNotifyNumber().observe(this, number -> {
            if (number != null && number > 0) {
                mNum3.setVisibility(View.VISIBLE);
                mNum3.setText(String.valueOf(number));
            } else {
                mNum3.setVisibility(View.GONE);
            }
        });
        mAnalyzeViewModel.getEditingNotifyNumber().observe(this, number -> {
            if (number != null && number > 0) {
                mNum2.setVisibility(View.VISIBLE);
                mNum2.setText(String.valueOf(number));
            } else {
                mNum2.setVisibility(View.GONE);
            }
        });
        mAnalyzeViewModel.getOriginNotifyNumber().observe(this, number -> {
            if (number != null && number > 0) {
                mNum1.setVisibility(View.VISIBLE);
                mNum1.setText(String.valueOf(number));
            } else {
                mNum1.setVisibility(View.GONE);
            }
        });

        // The presenter reports back through showFeatureUpdateResult on this activity.
        mUpdatePresenter = new FeatureUpdatePresenter(this);

        mNum1.setVisibility(View.GONE);
        mNum2.setVisibility(View.GONE);
        mNum3.setVisibility(View.GONE);

        // The update check runs only until an update dialog has been shown once, because
        // showFeatureUpdateResult stores true under docip.has_update_show.
        if ("false".equals(CommonStorage.getInstance().getValue("docip.has_update_show", "false"))) {
            mUpdatePresenter.checkFeatureUpdate(this);
        }
        adsImage = findViewById(R.id.ads_image);
        if (null != adsImage) {
            adsImage.setOnClickListener((v) -> {
                // 创建跳转到 DoctorIpAdsListActivity 的 Intent
                Intent intent = new Intent(context, DoctorIpAdsListActivity.class);
                context.startActivity(intent);
            });
        }

        mScriptBlockAll = findViewById(R.id.docip_main_script_block_all);
        mScriptBlockSingle = findViewById(R.id.docip_main_script_block_single);
        mScriptBlockWrapper = findViewById(R.id.docip_main_script_block_wrapper);

        // Every non-null project from the ViewModel is applied to the screen; null is ignored.
        mProjectInfoViewModel.getProjectInfo().observe(this, (info) -> {
            if (null != info) {
                refreshProjectInfo(info);
            }
        });
        // The first and second special-script buttons open the same list. refreshProjectInfo
        // toggles the second one on its own when only one script type is allowed.
        mScriptPrem_1 = findViewById(R.id.docip_main_script_special_btn);
        if (null != mScriptPrem_1) {
            mScriptPrem_1.setOnClickListener((v) -> {
                Intent intent = new Intent(this, SpecialScriptListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });
        }

        mScriptPrem_2 = findViewById(R.id.docip_main_script_special_btn_2);
        if (null != mScriptPrem_2) {
            mScriptPrem_2.setOnClickListener((v) -> {
                Intent intent = new Intent(this, SpecialScriptListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });
        }

        // The same pairing holds for the personal-script buttons: both open one list, and only the
        // second one is toggled individually.
        mScriptMy_1 = findViewById(R.id.docip_main_script_private_btn);
        if (null != mScriptMy_1) {
            mScriptMy_1.setOnClickListener((v) -> {
                Intent intent = new Intent(this, PersonalScriptListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });
        }

        mScriptMy_2 = findViewById(R.id.docip_main_script_private_btn_2);
        if (null != mScriptMy_2) {
            mScriptMy_2.setOnClickListener((v) -> {
                Intent intent = new Intent(this, PersonalScriptListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });
        }

        mScriptHistoryBtn = findViewById(R.id.docip_main_script_history_btn);
        if (null != mScriptHistoryBtn) {
            mScriptHistoryBtn.setOnClickListener((v) -> {
                Intent intent = new Intent(this, ScriptHistoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });
        }


        if (null != mScrollView) {
            mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (v.getChildCount() > 0) {
                    // 滚动到底部时加载更多
                    int off = scrollY - (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
                    // off is 0 only when the scroll sits exactly at the bottom. For example, a
                    // 2400 px child in a 1600 px view gives 0 at scrollY 800 and triggers loadMore
                    // on the tagged fragment.
                    if (off == 0) {
                        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("home-recommend");
                        if (null != fragment && fragment instanceof NoRefreshScriptListFragment) {
                            ((NoRefreshScriptListFragment) fragment).loadMore();
                        }
                    }
                }

            });
        }

        {
            // Places the recommend list under the tag home-recommend, which the scroll listener
            // looks up. replace drops any fragment already in the container, so only one list
            // stays there.
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction tx = fm.beginTransaction();
            final NoRefreshScriptListFragment fragment = NoRefreshScriptListFragment.createScriptListFragment("recommend", null, true);
            tx.replace(R.id.docip_main_script_container, fragment, "home-recommend");
            tx.commit();
        }

        setMenuShow(true, false);
        setTransportShow(true, 0);

        // After the permission screen returns OK, the quantity request starts exactly as in
        // startShootFromHome. Any other result leaves the chain stopped.
        mPermissionLauncher = registerForActivityResult(sign, (result) -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                mAwaitingSurplus = true;
                videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
            }
        });

        mLicenseViewModel = new ViewModelProvider(this).get(SignatureDoctorViewModel.class);
        // When the doctor info carries both license values, they are saved under docip_lu and
        // docip_lk for ensureTCUserMgrInitialized, then used to initialise the SDK and TCUserMgr.
        // If either value is missing, all of this is skipped.
        mLicenseViewModel.getDoctorInfo().observe(this, (info) -> {
            if (null != info) {
                final String licenseKey = info.getLicenseKey();
                final String licenseUrl = info.getLicenseUrl();
                if (licenseKey == null || licenseUrl == null) {
                    return;
                }

                spu.save("docip_lu", licenseUrl);
                spu.save("docip_lk", licenseKey);

                YiKuShortVideoSDK.initSDKLicense(app, licenseUrl, licenseKey);
                TCUserMgr.getInstance().initContext(app, new DoctorIpTCLogicImpl(app));
            }
        });
        // The doctor info is fetched only when the SDK is not yet initialised.
        if (!YiKuShortVideoSDK.hasInit(app)) {
            mLicenseViewModel.fetchDoctorInfo();
        }
    }

    /**
     * Applies a project to the screen and to shared state. It stores the script block config and
     * sign type statically and in RuntimeCache, rebuilds the menu rows, picks the script block
     * layout, and toggles history and the AI icon. With a null project all three flags stay true,
     * so the combined block shows, the menus are left as they were and the AI icon hides.
     */
    private void refreshProjectInfo(ProjectInfo oProject) {
        boolean premOk = true, myOk = true, shotOk = true;

        if (null != oProject) {
            final ScriptBlockConfig scriptBlockConfig = oProject.getScriptBlockConfig();
            VideoServiceUserInfoInterceptor.sScriptBlockConfig = scriptBlockConfig;
            VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType = oProject.getSignType();

            RuntimeCache.getInstance().put("docip-current-project", oProject);

            if (scriptBlockConfig != null) {
                String prem = scriptBlockConfig.getPremiumDisabled();
                String my = scriptBlockConfig.getMyDisabled();

                // Sign type 18 with neither flag set hides premium scripts, as it does with no
                // config at all. Example: empty prem and my with sign type 18 gives premOk false
                // and myOk true, so the single block shows only the personal button.
                if (TextUtils.isEmpty(prem) && TextUtils.isEmpty(my) && oProject.getSignType() == 18) {
                    prem = "1";
                }

                // Only the exact string 1 disables a block; null, empty or any other value leaves
                // it enabled.
                premOk = !"1".equals(prem);
                myOk = !"1".equals(my);
                shotOk = !"1".equals(scriptBlockConfig.getShootDisabled());
            } else {
                final int signType = oProject.getSignType();
                if (signType == 18) {
                    premOk = false;
                }
            }
        }

        if (oProject != null) {
            List<ProjectMenu> projectMenus = oProject.getProjectMenus();
            // Rows are rebuilt from scratch on every call, and an empty or null menu list clears
            // the layout.
            if (projectMenus != null && !projectMenus.isEmpty()) {
                if (mProjectMenusLayout != null) {
                    mProjectMenusLayout.removeAllViews();
                    for (ProjectMenu projectMenu : projectMenus) {
                        View view = createProjectMenuView(projectMenu, mProjectMenusLayout);
                        mProjectMenusLayout.addView(view);
                    }
                }
            } else {
                if (mProjectMenusLayout != null) {
                    mProjectMenusLayout.removeAllViews();
                }
            }
        }

        // Both types allowed shows the combined block and keeps the single block INVISIBLE, so it
        // still takes space. Exactly one allowed shows the single block with only that type's
        // button visible. Neither removes all three views with GONE.
        if (premOk && myOk) {
            if (null != mScriptBlockWrapper) {
                mScriptBlockWrapper.setVisibility(View.VISIBLE);
            }
            if (null != mScriptBlockAll) {
                mScriptBlockAll.setVisibility(View.VISIBLE);
            }
            if (null != mScriptBlockSingle) {
                mScriptBlockSingle.setVisibility(View.INVISIBLE);

                if (null != mScriptPrem_2) {
                    mScriptPrem_2.setVisibility(View.VISIBLE);
                }
                if (null != mScriptMy_2) {
                    mScriptMy_2.setVisibility(View.VISIBLE);
                }
            }
        } else if (premOk || myOk) {
            if (null != mScriptBlockWrapper) {
                mScriptBlockWrapper.setVisibility(View.VISIBLE);
            }
            if (null != mScriptBlockAll) {
                mScriptBlockAll.setVisibility(View.INVISIBLE);
            }

            if (premOk) {
                mScriptPrem_2.setVisibility(View.VISIBLE);
            } else {
                mScriptPrem_2.setVisibility(View.INVISIBLE);
            }
            if (myOk) {
                mScriptMy_2.setVisibility(View.VISIBLE);
            } else {
                mScriptMy_2.setVisibility(View.INVISIBLE);
            }

            if (null != mScriptBlockSingle) {
                mScriptBlockSingle.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mScriptBlockWrapper) {
                mScriptBlockWrapper.setVisibility(View.GONE);
            }
            if (null != mScriptBlockAll) {
                mScriptBlockAll.setVisibility(View.GONE);
            }
            if (null != mScriptBlockSingle) {
                mScriptBlockSingle.setVisibility(View.GONE);
            }
        }

        if (null != mScriptHistoryBtn) {
            // History is hidden only when the config's shoot flag is the string 1.
            mScriptHistoryBtn.setVisibility(shotOk ? View.VISIBLE : View.GONE);
        }

        mAiClipEnabled = isAiClipEnabled(oProject);
        updateAiIconState();
    }

    /**
     * Called after project changes and after home data, because the icon needs mAiClipEnabled from
     * the project and mHasAppAiEditing from the home data. With AI clipping enabled it uses the
     * coloured background while editing is in progress and the grey one otherwise.
     */
    private void updateAiIconState() {
        if (null == mTitleBarAiIcon) return;
        if (!mAiClipEnabled) {
            mTitleBarAiIcon.setVisibility(View.GONE);
        } else {
            mTitleBarAiIcon.setVisibility(View.VISIBLE);
            mTitleBarAiIcon.setBackgroundResource(
                    mHasAppAiEditing > 0 ? R.drawable.docip_title_ai_bg : R.drawable.docip_title_ai_bg_gray);
        }
    }

    /**
     * True only when enable_doctor_self_ai_clip is present and its string form is 1. Integer 1 and
     * String 1 both pass, while 1.0 or true do not.
     */
    private boolean isAiClipEnabled(ProjectInfo project) {
        if (project == null) return false;
        Map<String, Object> configRuleMap = project.getConfigRuleMap();
        if (configRuleMap == null) return false;
        Object value = configRuleMap.get("enable_doctor_self_ai_clip");
        return value != null && "1".equals(String.valueOf(value));
    }



    /**
     * 创建项目菜单项视图
     */
    private View createProjectMenuView(ProjectMenu projectMenu, ViewGroup parent) {
        // Inflates a row without attaching it, since the caller adds it. The ProjectMenu goes into
        // the tag for ProjectMenuOnClickListener, and an empty title falls back to 无标题. Any
        // exception is swallowed: if inflation itself throws, null is returned.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = null;
        try {
            itemView = inflater.inflate(R.layout.docip_main_project_menu_item, parent, false);
            if (itemView != null) {
                itemView.setTag(projectMenu);

                String title = projectMenu.getTitle();// 设置标题
                if (TextUtils.isEmpty(title)) {
                    title = "无标题";
                }
                View titleView = itemView.findViewById(R.id.docip_main_project_menu_item_title);
                if (titleView instanceof TextView) {
                    ((TextView) titleView).setText(title);
                }
                itemView.setOnClickListener(mProjectMenuOnClickListener);// 设置点击事件处理
            }
        } catch (Exception e) {
        }
        return itemView;
    }

    /**
     * 跳转到文章链接显示页
     * <p>
     * 方法目的：展示文章类型的项目菜单
     */
    private void jumpToArticleUrlShow(ProjectMenu projectMenu) {
        // A null menu or an empty URL returns without opening anything.
        if (projectMenu == null || TextUtils.isEmpty(projectMenu.getUrl())) {
            return;
        }
        ArticleUrlInfoShowActivity.showArticleInfo(this, projectMenu);
    }



    /**
     * 跳转到 H5 URL 显示页
     * <p>
     * 方法目的：展示 H5 类型的项目菜单
     */
    private void jumpToH5UrlShow(ProjectMenu projectMenu, Map<String, String> extrasMap) {
        if (projectMenu == null) {
            return;
        }
        final String url = projectMenu.getUrl();
        if (TextUtils.isEmpty(url) || url.isEmpty()) {
            return;
        }

        // The caller's extras go in first and the fixed identity and version keys after them, so a
        // clashing caller key such as user_id is overwritten. For example, extras with sign_type
        // end up with sign_type plus the fixed keys, and t set to the current time in
        // milliseconds.
        long timestamp = System.currentTimeMillis();
        final String sUserId = Integer.toString(userId);
        final String sVersionName = VersionManage.getAppVersionName(this);

        final Map<String, String> arguments = new HashMap<>();
        if (extrasMap != null) {
            arguments.putAll(extrasMap);
        }
        arguments.put("userid", sUserId);
        arguments.put("user_id", sUserId);
        arguments.put("usertoken", token);
        arguments.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
        arguments.put("source", "yk");
        arguments.put("platform", "android");
        arguments.put("appver", sVersionName);
        arguments.put("app_ver_code", sVersionName);
        arguments.put("version", "13.6");
        arguments.put("t", String.valueOf(timestamp));

        final String realUrl = ConverterUtils.urlAppendQueryMap(url, arguments, true);

        final Intent intent = new Intent();
        intent.putExtra("url", realUrl);
        intent.putExtra("extra_with_cache", false);

        // Joins manufacturer, model, user id, user name and version with hyphens, ending in a
        // trailing hyphen.
        intent.putExtra("uaInfo", "yzjweb-android-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + userId + "-" + userName + "-" + sVersionName + "-");
        intent.putExtra("uid", userId);
        intent.putExtra("ver", sVersionName);

        final String mobileVer = VersionManage.getAppVersionName(context);
        // The same identity also travels as a JSON appInfo extra. A JSONException is swallowed, so
        // the keys put before the failure are kept.
        final JSONObject json = new JSONObject();
        try {
            json.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
            json.put("platform", "android");
            json.put("app_ver_code", mobileVer);
            json.put("version", "13.6");
            json.put("source", "yk");
            json.put("user_id", userId);
            json.put("userid", userId);
            json.put("usertoken", token);
            json.put("username", userName);
        } catch (Exception e) {
        }
        intent.putExtra("appInfo", json.toString());

        // Only the extras bundle is handed to the route; this Intent object is never started
        // itself.
        FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/simple", intent.getExtras());
    }

    /**
     * Re-reads the selected company each time the screen returns. If the name or id differs from
     * the last values seen, the upload and download lists are cleared. That includes the first
     * resume, where the last name is still unset. getData then refreshes all remote data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dipCompanyName = spu.loadStrPrefer("doctorIdProjectName");
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        if (!dipCompanyName.equals(lastDipCompanyName) || dipCompanyId != lastDipCompanyId) {
            uploadListViewModel.clearList();
            downloadListViewModel.clearList();
            lastDipCompanyName = dipCompanyName;
            lastDipCompanyId = dipCompanyId;
        }

        getData();
    }

    /**
     * Refreshes the home data for dipCompanyId, both contract lists and the project info. The
     * project reload reads its company id straight from preferences and its sign type from the
     * static field.
     */
    private void getData() {
        if (!mHomeRefreshing) {
            mHomeDateViewModel.refreshData(dipCompanyId);
            mMultiContractLogicViewModel.refreshList();
            mContractListViewModel.refreshList();

            int companyId = SharedPreferenceUtil.getInstance(this).loadIntPrefer("doctorIdCompanyId");
            //刷新projectinfo
            mProjectInfoViewModel.loadProject(userId, VideoServiceUserInfoInterceptor.sSignType, companyId);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the menu listener and unregisters the permission launcher before the base
        // teardown; any exception from unregister is ignored.
        mProjectMenuOnClickListener = null;
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
        mHomeRefreshing = false;
    }

    // banner滚动
    private final List<Integer> mBannerList = new ArrayList<>();
    /**
     * Set once in initView as yyyy-MM-dd and empty until then.
     */
    private String currentDate = "";
    private ViewPagerAutoAdapter<Integer> mVerPagerAdapter;

    /**
     * Builds a new adapter over mBannerList on every home-data update. Each item picks its texts,
     * icons and target by value: 0 opens the finished list and 1 the supplement list. The AI badge
     * shows only on entry 0 while mAppAiDoneNum is positive.
     */
    private void showBanner() {
        mVerPagerAdapter = new ViewPagerAutoAdapter<Integer>(mActivity, mVerViewpager, mBannerList, R.layout.item_docip_banner) {
            @Override
            public void convert(ViewPageHolder holder, Integer item, int position) {
                holder.setText(R.id.m_name, item == 0 ? "新成片" : "补充材料");
                holder.setText(R.id.m_info, item == 0 ? "您有新剪辑完成的成片，快去看看吧~" : "为了给您提供更好的成片视频，需要您补充提供视频素材，请您及时提供。");
                ((ImageView) holder.getView(R.id.docip_main_banner_icon))
                        .setImageResource(item == 0 ? R.drawable.docip_main_banner_ic_finish : R.drawable.docip_main_banner_ic_need);
                ((ImageView) holder.getView(R.id.m_icon)).setImageResource(item == 0 ? R.mipmap.docip_xcp_icon : R.mipmap.docip_xcp_icon2);
                View aiBadge = holder.getView(R.id.docip_main_banner_ai_badge);
                aiBadge.setVisibility(item == 0 && mAppAiDoneNum > 0 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.m_click).setOnClickListener(v -> {
                    if (item == 0) {
                        VideoListActivity.startVideoListFinish(DoctorIpMainActivity.this.mActivity);
                    } else if (item == 1) {
                        DoctorIpMainActivity.this.startActivity(new Intent(DoctorIpMainActivity.this.mActivity, VideoNeedAddListActivity.class));
                    }
                });
            }
        };
        mVerViewpager.setAdapter(mVerPagerAdapter);
    }

    /**
     * Handles the ids registered in initView. The title menu opens a help popup anchored at
     * mTitleBarMenuIcon, and the three count areas open the origin, editing and finished lists.
     * The record button starts the shoot chain, and the scan-login button opens the desktop login
     * screen.
     */
    public void onViewClicked(View view) {
        final int id = view.getId();
        if (id == R.id.docip_common_title_menu_icon) {
            BasePopupUtils utils = new BasePopupUtils(mActivity, R.layout.pop_doctorip_help, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) {
                @Override
                protected boolean convert(BasePopupUtils.Holder holder) {
                    holder.getView(R.id.m_sysc_click).setOnClickListener(v -> {
                        VideoManagerContentShowActivity.showContentActivity(DoctorIpMainActivity.this.mActivity, "manual", "0", R.string.video_manager_manual_title);
                        dismiss();
                    });
                    holder.getView(R.id.m_psjc_click).setOnClickListener(v -> {
                        ArrayList<VideoManagerContentTabShowActivity.TabInfo> tabInfos = new ArrayList<>();
                        tabInfos.add(new VideoManagerContentTabShowActivity.TabInfo("视频拍摄教程", "tutorial", "-1"));
                        tabInfos.add(new VideoManagerContentTabShowActivity.TabInfo("违禁词", "badwords", "-1"));
                        VideoManagerContentTabShowActivity.showContentActivity(DoctorIpMainActivity.this.mActivity, "视频拍摄教程", tabInfos, 0);
                        dismiss();
                    });
                    holder.getView(R.id.m_xmjs_click).setOnClickListener(v -> {
                        Intent intent = new Intent(DoctorIpMainActivity.this, ProjectInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DoctorIpMainActivity.this.startActivity(intent);
                        dismiss();
                    });
                    holder.getView(R.id.docip_main_menu_hezuo).setOnClickListener(v -> {
                        Intent intent = new Intent(DoctorIpMainActivity.this, ShowcaseActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DoctorIpMainActivity.this.startActivity(intent);
                        dismiss();
                    });
                    holder.getView(R.id.docip_main_menu_contract).setOnClickListener(v -> {
                        // Uses the contract list already loaded by getData. An empty or
                        // not-yet-loaded list shows a snackbar on the scroll view instead, and the
                        // popup closes either way.
                        List<MultiContractItem> contracts = mContractListViewModel.getContracts().getValue();
                        if (contracts == null || contracts.isEmpty()) {
                            Snackbar.make(mScrollView,"暂无合同",Snackbar.LENGTH_SHORT).show();
                        } else {
                            try {
                                Intent intent = new Intent(DoctorIpMainActivity.this, ContractListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                DoctorIpMainActivity.this.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        dismiss();
                    });
                    holder.getView(R.id.docip_main_menu_info).setOnClickListener(v -> {
                        Intent intent = new Intent(DoctorIpMainActivity.this, MultiMaterialListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DoctorIpMainActivity.this.startActivity(intent);
                        dismiss();
                    });
                    return true;
                }
            };
            utils.showAsDropDownStart(mTitleBarMenuIcon, 0, 0).setOnDismissListener(() -> {
            });
        } else if (id == R.id.m_check_click) {
            VideoListActivity.startVideoListOrigin(mActivity);
        } else if (id == R.id.m_edit_click) {
            VideoListActivity.startVideoListEditing(mActivity);
        } else if (id == R.id.m_my_click) {
            VideoListActivity.startVideoListFinish(mActivity);
        } else if (id == R.id.docip_main_record_video_btn) {
            startShootFromHome();
        } else if (id == R.id.docip_main_scan_login_btn) {
            startActivity(new Intent(this, DesktopLoginShowActivity.class));
        }
    }

    /**
     * Two fixed tabs. Keep the title and fragment lists in step, because the navigator counts
     * titles while the pager adapter counts fragments. ViewPagerHelper.bind links the tab strip to
     * page scrolling, and each title view's click sets the page.
     */
    private void initFragment() {
        mTitleList.add("项目介绍");
        mTitleList.add("合作案例");
        // 项目介绍、合作案例 Fragment
        mFragList.add(ProjectInfoFragment.newInstance());
        mFragList.add(AdsTabShowcaseFragment.newInstance());

        mCommonNavigator = new CommonNavigator(mActivity);
        mCommonNavigator.setLeftPadding(ScreenUtils.dp2px(mActivity, 30));
        mCommonNavigator.setRightPadding(ScreenUtils.dp2px(mActivity, 30));
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xFF70757A);
                colorTransitionPagerTitleView.setSelectedColor(0xFF2280FF);
                colorTransitionPagerTitleView.setText(mTitleList.get(index));
                colorTransitionPagerTitleView.setNormalSize(13);
                colorTransitionPagerTitleView.setSelectSize(15);
                colorTransitionPagerTitleView.setOnClickListener(v -> mViewpage.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(ScreenUtils.dp2px(mActivity, 3));
                indicator.setLineWidth(ScreenUtils.dp2px(mActivity, 78));
                // Half the line height gives round ends; on a 3x screen, 3 dp is 9 px and integer
                // division yields a 4 px radius.
                indicator.setRoundRadius(ScreenUtils.dp2px(mActivity, 3) / 2);
                // Colour value 0 is fully transparent in ARGB, so the line indicator is not
                // visibly drawn.
                indicator.setColors(0);
                indicator.setMode(2);// 使用设定的线宽
                return indicator;
            }
        });
        mCommonNavigator.setAdjustMode(true);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragList);
        mViewpage.setAdapter(mViewPagerAdapter);
        mViewpage.setCurrentItem(0);
        mTab.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mTab, mViewpage);
    }

    @Override
    public void showStatusError(int statusCode, String msg) {

    }

    @Override
    public void showNetworkError(int type, String msg, String tag) {

    }

    @Override
    public void showRequestProcessing(boolean showProgress) {

    }

    @Override
    protected boolean shouldShowTransportIcon() {
        return true;
    }

    /**
     * Responses are handled only while the activity is neither finishing nor destroyed.
     */
    @Override
    public boolean shouldProcessResponseCallback() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showUiError(int type, String msg) {

    }

    @Override
    public void onTipsResult(int tipsType, ShowcaseTipResponse response) {

    }


    /**
     * Acts only on an error-free result whose state is above 1 and whose newest version compares
     * newer than the literal 13.6; of those states, only 3 is handled. Any dialog with the same
     * tag is dismissed before the new one is shown. docip.has_update_show is then set to true,
     * which also stops initView from checking again.
     */
    @Override
    public void showFeatureUpdateResult(FeatureUpdate update) {
        if (update != null) {
            if (update.getErrorMessage() == null) {
                final int updateState = update.getUpdateState();

                if (updateState > 1) {
                    final String ver = update.getNewestVersion();
                    if (ver != null) {
                        if (VersionUtil.compareVersionNeedUpdate("13.6", ver)) {
                            switch (updateState) {
                                case 3: {
                                    if ("false".equals(CommonStorage.getInstance().getValue("docip.has_update_show", "false"))) {
                                        final FragmentManager fm = getSupportFragmentManager();
                                        try {
                                            String tag = "docip_feature_update_dialog";
                                            Fragment fragment = fm.findFragmentByTag(tag);
                                            if (fragment instanceof FeatureUpdateDialog) {
                                                ((FeatureUpdateDialog) fragment).dismiss();
                                            }
                                        } catch (Exception ignore) {
                                        }

                                        final FeatureUpdateDialog updateDialog = FeatureUpdateDialog.createUpdateDialog(update);
                                        updateDialog.show(fm, "docip_feature_update_dialog");
                                        CommonStorage.getInstance().setValue("docip.has_update_show", "true");
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Closing or cancelling a state-3 update finishes this activity; other operations or states do
     * nothing. The event's operation must be non-null here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFeatureUpdateOperationEvent(FeatureUpdateOperationEvent event) {
        if (event != null) {
            final FeatureUpdate ui = event.updateInfo;
            if (ui != null) {
                if (ui.getUpdateState() == 3) {
                    if (event.operation.equals("close") || event.operation.equals("cancel")) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Any completed upload triggers getData, which still respects mHomeRefreshing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadCompleteEvent(UploadCompleteEvent event) {
        getData();
    }

    /**
     * Logs the click, then starts recording only if the SDK is initialised; otherwise nothing
     * visible happens. The maximum number of sub-videos comes from the build config.
     */
    private void startVideoRecord() {
        AnalyzeUtil.event(this, "doctorIp-main-add-click");

        if (YiKuShortVideoSDK.hasInit(this)) {
            YiKuShortVideoSDK.startRecord(mActivity, "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS);
        }
    }

    /**
     * First step of the shoot chain, ignored while canLoad is false. Missing permissions go to
     * mPermissionLauncher, whose OK result resumes the chain. With permissions already granted,
     * the quantity request is sent at once and mAwaitingSurplus arms the surplus observer.
     */
    private void startShootFromHome() {
        if (canLoad) {
            PermissionInfo[] requirePermissions = YiKuShortVideoSDK.getShortVideoPermissions();
            if (PermissionManager.needRequirePermissions(this, requirePermissions)) {
                PermissionManager.requirePermissions(mPermissionLauncher, this, requirePermissions);
            } else {
                mAwaitingSurplus = true;
                videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
            }
        }
    }

    private void ensureTCUserMgrInitialized() {
        final Application app = getApplication();
        // Falls back to the license values cached by the doctor-info observer. If either value is
        // empty, the SDK stays uninitialised and the audio screen still starts.
        if (!YiKuShortVideoSDK.hasInit(app)) {
            String licenseUrl, licenseKey;
            licenseUrl = spu.loadStrPrefer("docip_lu");
            licenseKey = spu.loadStrPrefer("docip_lk");

            if (!TextUtils.isEmpty(licenseUrl) && !TextUtils.isEmpty(licenseKey)) {
                YiKuShortVideoSDK.initSDKLicense(app, licenseUrl, licenseKey);
                TCUserMgr.getInstance().initContext(app, new DoctorIpTCLogicImpl(app));
            }
        }
    }

    @Override
    public void showSignatureProcessing(boolean processing) {

    }

    /**
     * Another path to SDK setup. With both license values present and the SDK not yet initialised,
     * it initialises the SDK and TCUserMgr; unlike the doctor-info observer, it does not cache the
     * values. Exceptions are swallowed.
     */
    @Override
    public void showSignatureResult(SignCheckResult result) {
        if (result == null) {
            return;
        }

        try {
            String licenseKey = result.getLicenseKey();
            String licenseUrl = result.getLicenseUrl();

            if (TextUtils.isEmpty(licenseUrl) || TextUtils.isEmpty(licenseKey)) {
                return;
            }

            if (!YiKuShortVideoSDK.hasInit(this)) {
                final Application app = getApplication();
                YiKuShortVideoSDK.initSDKLicense(app, licenseUrl, licenseKey);
                TCUserMgr.getInstance().initContext(app, new DoctorIpTCLogicImpl(app));
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Creates one bottom sheet lazily and re-sets its item callback on each call, so the callback
     * captures the current record. Index 0 (完成拍摄) moves the record to history only when isShowMore
     * is true, and 取消 does nothing. The sheet gets the screen height and is shown over mLoadView.
     */
    @Override
    public void onMoreClick(ScriptRecord record) {
        if (null == record) {
            return;
        }

        if (null == mScriptOptionActionSheet) {
            mScriptOptionActionSheet = new PopupWindowBottom();
        }

        mScriptOptionActionSheet.setPopupWindowItemOnclick((idx) -> {
            if (idx == 0) {
                if (record.isShowMore()) {
                    mScriptRecommendViewModel.updateScriptToHistory(record.getRelationId());
                }
            }
        });


        final DisplayMetrics dm = getResources().getDisplayMetrics();

        mScriptOptionActionSheet.showPopupWindow(this, Arrays.asList(new String[]{"完成拍摄", "取消"}), dm.heightPixels, mLoadView, false);
    }

    /**
     * 切换合同续签提醒栏的显示状态
     *
     * @param tip   续签提醒信息对象
     * @param bShow 是否显示提醒栏
     * @param sKey  用于存储提醒栏关闭状态的键
     */
    private void switchRenewAlert(final RenewTip tip, final boolean bShow, final String sKey) {
        // 检查提醒栏是否存在
        if (null != mRenewAlertLayout) {
            try {
                // 检查视图是否依附于窗口
                if (null == mRenewAlertLayout.getWindowToken()) {
                    return;
                }

                // Status 1 includes the expiry time, status 4 shows a plain expired message, and
                // other statuses leave the text null. The tip goes into the message's tag, and the
                // close button receives sKey so that its click can persist the close.
                if (bShow) {
                    String sDesc = null;
                    if (null != mRenewAlertMessage) {
                        mRenewAlertMessage.setTag(tip);
                        final int iStatus = tip.getRenewStatus();
                        switch (iStatus) {
                            case 1: {
                                sDesc = "合同于" + tip.getExpiredTime() + "到期，请尽快续签合同";
                            }
                            break;
                            case 4: {
                                sDesc = "合同已到期，请尽快续签合同";
                            }
                            break;
                        }
                        mRenewAlertMessage.setText(sDesc);
                    }

                    if (null != mRenewAlertCloseButton) {
                        mRenewAlertCloseButton.setTag(sKey);
                    }
                    mRenewAlertLayout.setVisibility(View.VISIBLE);
                } else {
                    mRenewAlertLayout.setVisibility(View.GONE);
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onRenewTipDialogDismiss(RenewTip tip) {
        // Maps status 1 and 4 to per-user storage keys; other statuses do nothing. The bar shows
        // unless the stored value differs from show, for example close written by the close
        // button. tip must be non-null.
        String sKey = null;
        final int iStatus = tip.getRenewStatus();
        switch (iStatus) {
            case 1: {
                sKey = "dip_will_near_alert" + String.valueOf(userId);
            }
            break;
            case 4: {
                sKey = "dip_will_exp_alert" + String.valueOf(userId);
            }
            break;
        }

        if (null != sKey) {
            final boolean bShow = "show".equals(CommonStorage.getInstance().getValue(sKey, "show"));
            switchRenewAlert(tip, bShow, sKey);
        }
    }

    /**
     * The multi-contract dialog decides the bar's visibility directly when it closes.
     */
    @Override
    public void onMultiDialogDismiss(boolean isShow) {
        if (isShow) {
            mRenewAlertLayout.setVisibility(View.VISIBLE);
        } else {
            mRenewAlertLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the article and h5 types do anything, and both need a non-empty URL. h5 adds sign_type
     * from mCurrentProject when a project was picked, and from the static sign type otherwise.
     * getType must be non-null, because a switch on a null String throws NullPointerException.
     */
    private void processMenu(ProjectMenu projectMenu) {
        switch (projectMenu.getType()) {
            case "article":
                if (!TextUtils.isEmpty(projectMenu.getUrl())) {
                    jumpToArticleUrlShow(projectMenu);
                }
                break;

            case "h5":
                if (!TextUtils.isEmpty(projectMenu.getUrl())) {
                    Map<String, String> extrasMap = new HashMap<>();
                    String defaultSignType = String.valueOf(VideoServiceUserInfoInterceptor.sSignType);//默认signtype
                    String finalSignType = mCurrentProject != null ? String.valueOf(mCurrentProject.getSignType()) : defaultSignType;
                    extrasMap.put("sign_type", finalSignType);
                    jumpToH5UrlShow(projectMenu, extrasMap);
                }
                break;
        }
    }
}
