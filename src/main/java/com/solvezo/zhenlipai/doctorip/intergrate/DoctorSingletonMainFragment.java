/*
 * Home screen fragment for the doctor-IP module. In initView it creates its ViewModels and
 * presenters and observes their LiveData, then draws project menus, script blocks, banners, count
 * badges, the AI icon and a contract renew bar from the results. onResume reads the stored project
 * id and name again. If the project changed it clears the upload and download lists, then calls
 * getData and a signature check, and that check's result can start the short video SDK license.
 * Shooting starts in startShootFromHome: permissions first, then a quota request gated by
 * mAwaitingSurplus. The quota reply opens recording, a multi-contract dialog or an
 * insufficient-quota dialog. EventBus registration in onViewCreated and unregistration in
 * onDestroy bracket the two @Subscribe handlers.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.coorchice.library.SuperTextView;
import com.google.android.material.snackbar.Snackbar;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.common.constant.CommonStorage;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.DesktopLoginShowActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpTCLogicImpl;
import com.solvezo.zhenlipai.doctorip.ProjectInfoActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ShowcaseActivity;
import com.solvezo.zhenlipai.doctorip.UniformPageTransfer;
import com.solvezo.zhenlipai.doctorip.VideoListActivity;
import com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity;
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
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.dialog.ShootRemindGate;
import com.solvezo.zhenlipai.doctorip.fragment.FeatureUpdateDialog;
import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment;
import com.solvezo.zhenlipai.doctorip.presenter.ContractRenewView;
import com.solvezo.zhenlipai.doctorip.presenter.DoctorSignaturePresenter;
import com.solvezo.zhenlipai.doctorip.presenter.DoctorSignatureView;
import com.solvezo.zhenlipai.doctorip.presenter.FeatureUpdatePresenter;
import com.solvezo.zhenlipai.doctorip.presenter.FeatureUpdateView;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity;
import com.solvezo.zhenlipai.doctorip.script.NoRefreshScriptListFragment;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractListActivity;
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
import com.solvezo.zhenlipai.doctorip.viewmodels.SignatureCheckViewModel;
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

import dagger.hilt.android.AndroidEntryPoint;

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
 * Hilt entry point that also acts as the view for the update and signature presenters and as the
 * callback target for the script "more" button, the renew tip dialog and the multi-contract
 * dialog, so those objects call back into this fragment directly.
 */
@AndroidEntryPoint
public class DoctorSingletonMainFragment extends Hilt_DoctorSingletonMainFragment implements FeatureUpdateView, DoctorSignatureView, ScriptRecordAdapter.OnMoreClickListener, ContractRenewView, RenewTipDialog.CloseListener , MultiToSignDialog.CloseDialogListener{

    public static final String TAG = "DoctorIpMainActivity";

    /**
     * Pages for the horizontal pager. initFragment fills this list in the same order as
     * mTitleList, so the tab at index n opens fragment n.
     */
    private final List<Fragment> mFragList = new ArrayList<>();
    private  VideoQuantityTagViewModel videoQuantityTagViewModel;
    LoadView mLoadView;
    MagicIndicator mTab;
    ViewPager mViewpage;
    RelativeLayout mEditClick;
    RelativeLayout mCheckClick;
    RelativeLayout mMyClick;
    VerticalViewPager mVerViewpager;
    private DoctorSignaturePresenter mSignaturePresenter;
    LinearLayout mBottomParent;
    ImageView mNullIcon1;
    ImageView mNullIcon2;
    ImageView mNullIcon3;
    TextView mNullText1;
    private AnalyzeViewModel mAnalyzeViewModel;
    /**
     * True only after MultiContractLogicViewModel has reported that loading finished.
     * startShootFromHome does nothing while this is false, so a tap on record before the contract
     * list loads is ignored.
     */
    private boolean canLoad;
    private DownloadListViewModel downloadListViewModel;
    private  UploadListViewModel uploadListViewModel;
    SuperTextView mNum1;
    SuperTextView mNum2;
    SuperTextView mNum3;
    View mLineBack;
    /**
     * Created the first time onMoreClick runs and reused after that. Only its item click callback
     * is replaced on each call.
     */
    private  PopupWindowBottom mScriptOptionActionSheet;
    private  MultiContractLogicViewModel mMultiContractLogicViewModel;
    private  ContractListViewModel mContractListViewModel;
    private  ActivityResultLauncher<Intent> mSignLauncher;
    private  ActivityResultLauncher<Intent> mIdentifyLauncher;
    private  RenewTipViewModel mRenewTipViewModel;
    private View mTitleBarAiIcon;
    View mSignNeedLayout;
    private TextView mRenewAlertMessage;
    private View mRenewAlertLayout;
    private View mRenewAlertCloseButton;
    private  MainProjectInfoViewModel mProjectInfoViewModel;
    private  ViewPagerAdapter mViewPagerAdapter;

    private  ViewPagerAutoAdapter<Integer> mVerPagerAdapter;

    NestedScrollView mScrollView;

    private  RoundImageView adsImage;

    /**
     * Count of finished AI clips from the home data. The banner adapter shows the AI badge on the
     * finished-video banner only when this is above zero.
     */
    private int mAppAiDoneNum;
    /**
     * Read from home data. A value above zero lets the title bar AI icon open the task list and
     * gives it the coloured background; at zero the icon is grey and a tap shows a toast.
     */
    private int mHasAppAiEditing;
    /**
     * Derived from the current project's config rule map in refreshProjectInfo. While false,
     * updateAiIconState keeps the AI icon hidden whatever mHasAppAiEditing says.
     */
    private boolean mAiClipEnabled = false;
    private SingletonMainViewModel mViewModel;

    private SignatureCheckViewModel mSignatureCheckViewModel;
    private FeatureUpdatePresenter mUpdatePresenter;

    private final ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * Banner type codes for the vertical pager. Code 0 is the new finished video banner and code 1
     * is the supplement material banner. The home data observer rebuilds the list before each
     * showBanner call.
     */
    private final List<Integer> mBannerList = new ArrayList<>();

    /**
     * Today's date as yyyy-MM-dd, set once in initView. The contract observer compares it with the
     * value stored under DateIndex so that the sign dialog shows at most once per stored date.
     */
    private String currentDate = "";
    private ScriptRecommendViewModel mScriptRecommendViewModel;
    private View mScriptBlockWrapper;
    private View mScriptBlockAll;
    private View mScriptBlockSingle;
    private View mScriptMy_2;
    private View mScriptPrem_2;
    private View mScriptMy_1;
    private View mScriptPrem_1;
    /**
     * Preference key that holds the last date on which the multi-contract sign dialog was shown
     * from the contract observer.
     */
    public static final String DateIndex = "MultiDialogDate";

    private ProjectMenuOnClickListener mProjectMenuOnClickListener;
    private CommonNavigator mCommonNavigator;
    private LinearLayout mProjectMenusLayout;
    private String dipCompanyName;
    /**
     * Project name and id seen at the last onResume. A difference from the stored values makes
     * onResume clear the upload and download lists before it reloads.
     */
    private String lastDipCompanyName = "";
    private int dipCompanyId;
    /**
     * Set to true just before each quota request and set back to false by the surplus observer.
     * Surplus emissions that arrive while it is false, such as LiveData replaying its last value
     * to a new observer, are ignored and open no dialog.
     */
    private boolean mAwaitingSurplus;
    private int lastDipCompanyId;
    /**
     * Set only when a project is picked through mProjectLauncher. processMenu uses its sign type
     * for H5 menus and otherwise falls back to the static interceptor sign type.
     */
    private ProjectInfo mCurrentProject;
    private TextView companyName;
    private LinearLayout ll_project;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private ActivityResultLauncher<Intent> mProjectLauncher;

    private TextView mAppInfoText;

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_main_activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers with EventBus for the update and upload events. The isRegistered check stops a
        // second register when the view is recreated while this instance lives on, and EventBus
        // would throw in that case. Any exception is dropped.
        super.onViewCreated(view, savedInstanceState);
        EventBus eventBus = EventBus.getDefault();
        if(eventBus != null) {
            try{
                if(!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Stored project name and id chosen earlier. The header shows the name, and the id drives
        // the first loadProject and the quota and home requests.
        dipCompanyName = spu.loadStrPrefer("doctorIdProjectName");
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        // 录制权限检查回调
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult()
                , activityResult -> {
                    // Runs when the permission request screen comes back. On RESULT_OK it follows
                    // the same quota path as startShootFromHome, so the surplus observer then
                    // decides whether recording opens.
                    if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                        mAwaitingSurplus = true;
                        videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
                    }
                });
        // 签约页面回调
        mSignLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
                });
        // 请求实名认证回调
        mIdentifyLauncher =registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
                });

        // Result of the project picker. The header name is updated whenever data is present. The
        // project state changes only when the esdip_prj extra is there: menus are redrawn,
        // mCurrentProject is set, the static interceptor fields are set, the runtime cache entry
        // is replaced, and only then is loadProject called, so it reads the new sSignType.
        mProjectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
                    if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                        Intent data = activityResult.getData();
                        if(data != null) {
                            // 更换项目页面
                            int companyid = data.getIntExtra("companyid", -1);
                            // companyid falls back to -1 when the extra is missing, and that value
                            // is passed to loadProject below unchanged.
                            String companyname = data.getStringExtra("companyName");
                            companyName.setText(companyname);
                            if(data.hasExtra("esdip_prj")) {
                                ProjectInfo prj = data.getParcelableExtra("esdip_prj");
                                if(prj != null) {
                                    refreshProjectInfo(prj);
                                    mCurrentProject = prj;
                                    VideoServiceUserInfoInterceptor.sCompanyID = prj.getCompanyId();
                                    VideoServiceUserInfoInterceptor.sEnlistTypeId = prj.getDoctorEnlistTypeId();
                                    VideoServiceUserInfoInterceptor.sSignType = prj.getSignType();
                                    RuntimeCache.getInstance().put("docip-current-project", prj);
                                }
                                mProjectInfoViewModel.loadProject(userId, VideoServiceUserInfoInterceptor.sSignType, companyid);
                            }
                        }
                    }
                });
        // Everything below needs the inflated view. If getView() is still null, initView only
        // registers the result launchers and wires no widgets or observers.
        View contentView = getView();
        if(contentView != null) {
            mProjectMenusLayout = contentView.findViewById(R.id.docip_main_project_menus);
            mProjectMenuOnClickListener = new ProjectMenuOnClickListener();

            mAppInfoText = contentView.findViewById(R.id.docip_main_app_info);

            mStatusBar= contentView.findViewById(R.id.m_status_bar);
            mNullIcon1= contentView.findViewById(R.id.m_null_icon1);
            mCheckClick= contentView.findViewById(R.id.m_check_click);
            mNullIcon2= contentView.findViewById(R.id.m_null_icon2);
            mEditClick= contentView.findViewById(R.id.m_edit_click);
            mNullIcon3= contentView.findViewById(R.id.m_null_icon3);
            mNullText1= contentView.findViewById(R.id.m_null_text1);
            mMyClick= contentView.findViewById(R.id.m_my_click);
            mBottomParent= contentView.findViewById(R.id.m_bottom_parent);
            mTab= contentView.findViewById(R.id.m_tab);
            mViewpage= contentView.findViewById(R.id.m_viewpage);
            mLoadView= contentView.findViewById(R.id.docip_main_load_view);
            mNum1= contentView.findViewById(R.id.m_num1);
            mNum2= contentView.findViewById(R.id.m_num2);
            mNum3= contentView.findViewById(R.id.m_num3);
            mVerViewpager= contentView.findViewById(R.id.docip_main_alert_bar);
            mLineBack= contentView.findViewById(R.id.m_line_back);
            mScrollView= contentView.findViewById(R.id.docip_main_scroll_view);
            mSignNeedLayout = contentView.findViewById(R.id.docip_main_sign_need_layout);
            ll_project =contentView.findViewById(R.id.ll_project);
            companyName =contentView.findViewById(R.id.tv_project_name);
            companyName.setText(dipCompanyName);
            // The project row opens MultiProjectActivity through mProjectLauncher, so the picked
            // project comes back in the callback above.
            ll_project.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), MultiProjectActivity.class);
                intent.putExtra("isbackShow", true);
                mProjectLauncher.launch(intent);
            });

            View backBtn = contentView.findViewById(R.id.docip_common_title_back_icon);
            // The shared title back icon is hidden with INVISIBLE, which keeps its space in the
            // title layout.
            if(backBtn != null) backBtn.setVisibility(View.INVISIBLE);
            View scanLoginBtn = contentView.findViewById(R.id.docip_main_scan_login_btn);
            if(scanLoginBtn != null) {
                scanLoginBtn.setOnClickListener(v -> {
                    startActivity(new Intent(getActivity() , DesktopLoginShowActivity.class));
                });
            }
            mRenewAlertLayout = contentView.findViewById(R.id.docip_main_sign_renew_alert_layout);
            mRenewAlertMessage = contentView.findViewById(R.id.docip_main_sign_renew_alert_message);
            mRenewAlertCloseButton = contentView.findViewById(R.id.docip_main_sign_renew_alert_close_btn);
            if(mRenewAlertCloseButton != null) {
                // The close button's tag is the preference key that switchRenewAlert set. Storing
                // close under that key makes later onRenewTipDialogDismiss calls read something
                // other than show, so the bar stays hidden. Taps while the tag is not a String do
                // nothing.
                mRenewAlertCloseButton.setOnClickListener(v -> {
                    Object tagObject = v.getTag();
                    if(tagObject instanceof String) {
                        String fullKey = (String)tagObject;
                        CommonStorage.getInstance().setValue(fullKey , ("close"));
                        if(mRenewAlertLayout != null) mRenewAlertLayout.setVisibility(View.GONE);
                    }
                });
            }

            // These views all go to onViewClicked, which branches on the view id. Any id missing
            // from the layout is skipped by the null check.
            int [] ids = new int[]{
                    R.id.docip_common_title_menu_icon,
                    R.id.m_check_click, R.id.m_edit_click, R.id.m_my_click, R.id.docip_main_record_video_btn
            };
            for (int id : ids) {
                View clickView = contentView.findViewById(id);
                if (clickView != null) clickView.setOnClickListener(this::onViewClicked);
            }
            mTitleBarAiIcon = contentView.findViewById(R.id.docip_common_title_ai_icon);
            if(mTitleBarAiIcon != null) {
                mTitleBarAiIcon.setVisibility(View.GONE);
                // The icon starts hidden. updateAiIconState shows it only once the project enables
                // AI clips.
                mTitleBarAiIcon.setOnClickListener(view -> {
                    // 有剪辑任务可进入
                    if(mHasAppAiEditing > 0) {
                        startActivity(new Intent(requireActivity(), AiTemplateTasksActivity.class));
                    } else {
                        // 没有任务给toast
                        Toast.makeText(requireActivity(), "暂无AI剪辑任务", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Builds the two-tab pager before the ViewModels are created, because mViewpage and
            // mTab were found just above.
            initFragment();
            FragmentActivity activity = requireActivity();
            ConverterUtils.createNoMediaInfo(activity.getExternalFilesDir("TXUGC"));

            Application application = activity.getApplication();
            String un = String.valueOf(userId);
            Date date = new Date();
            // The date is computed only here, so the once-per-day dialog check uses the day on
            // which this view was set up.
            currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            // Debug line under the layout showing the app version name and the numeric user id.
            mAppInfoText.setText(String.format("v:%s u:%s", VersionManage.getVersionName(contentView.getContext()), un));
            // Factory keyed by the user id string. Only AnalyzeViewModel is built with it;
            // SignatureCheckViewModel uses the plain Android factory.
            YikuViewModelFactory vmFactory = YikuViewModelFactory.getInstance(application, un);
            ViewModelProvider.AndroidViewModelFactory defVmFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);

            // The project info observer redraws menus and script blocks each time a non-null
            // project arrives, whether from this first load or from a project switch.
            mProjectInfoViewModel = new ViewModelProvider(this).get(MainProjectInfoViewModel.class);
            // 脚本区域
            mScriptBlockAll = contentView.findViewById(R.id.docip_main_script_block_all);
            mScriptBlockSingle = contentView.findViewById(R.id.docip_main_script_block_single);
            mScriptBlockWrapper = contentView.findViewById(R.id.docip_main_script_block_wrapper);
            mProjectInfoViewModel.getProjectInfo().observe(this , projectInfo -> {
                if(projectInfo != null) {
                    refreshProjectInfo(projectInfo);
                }
            });
            // First project load, using the stored company id and the current static sign type.
            mProjectInfoViewModel.loadProject(userId, VideoServiceUserInfoInterceptor.sSignType, dipCompanyId);
            mViewModel = new ViewModelProvider(this).get(SingletonMainViewModel.class);

            // This ViewModel serves the project list, the quota (surplus) data with its error
            // status and message, and the menu pass check.
            videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
            // Result of checkProjectMenu for menus whose access is not allowed once expired. A
            // non-null menu here has passed and goes to processMenu.
            videoQuantityTagViewModel.getProjectMenuPassCheck().observe(this , projectMenu -> {
                if(projectMenu != null) {
                    processMenu(projectMenu);
                }
            });

            // Switches the load view between its loading and content states. A null value counts
            // as not refreshing.
            mViewModel.getHomeRefreshing().observe(this, aBoolean -> {
                if (aBoolean != null && aBoolean) {
                    mLoadView.showLoadingView();
                } else {
                    mLoadView.showContentView();
                }
            });
            mViewModel.getErrorInfo().observe(this, errorInfo -> {
                if (errorInfo.stateMessage != null) {
                    Toast.makeText(requireActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                }
            });
            // Home data fills the three count badges through mAnalyzeViewModel and updates the AI
            // state. It rebuilds the banner list in order: done count above zero adds 0,
            // supplement above zero adds 1. With done=3 and supplement=0 the list is [0], one
            // banner shows, and the divider and pager stay visible. When both are zero the list is
            // empty and both views are gone.
            mViewModel.getHomeData().observe(this, docipHomeBean -> {
                mLoadView.showContentView();
                if (docipHomeBean != null) {
                    mAnalyzeViewModel.setOriginNotifyNumber(docipHomeBean.getSrc_video_num());
                    mAnalyzeViewModel.setEditingNotifyNumber(docipHomeBean.getVideo_edit_num());
                    mAnalyzeViewModel.setFinishedNotifyNumber(docipHomeBean.getVideo_done_num());
                    mAppAiDoneNum = docipHomeBean.getApp_ai_done_num();
                    mHasAppAiEditing = docipHomeBean.getHas_app_ai_editing();
                    updateAiIconState();
                    mBannerList.clear();
                    if (docipHomeBean.getVideo_done_num() > 0)   mBannerList.add(0);
                    if (docipHomeBean.getHas_supplement() > 0) mBannerList.add(1);
                    mLineBack.setVisibility(docipHomeBean.getVideo_done_num() == 0 && docipHomeBean.getHas_supplement() == 0 ? View.GONE : View.VISIBLE);
                    mVerViewpager.setVisibility(docipHomeBean.getVideo_done_num() == 0 && docipHomeBean.getHas_supplement() == 0 ? View.GONE : View.VISIBLE);
                    GlideUtils.display(context, adsImage, docipHomeBean.getProject_banner());
                    showBanner();
                    // 当首页数据刷新时，刷新推荐
                    EventBus.getDefault().post(new ScriptListRefreshEvent("recommend"));
                }
            });

            videoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
                // Drops any surplus value not requested through startShootFromHome or the
                // permission callback, then clears the flag so one request gives at most one
                // dialog or recording start.
                if (!mAwaitingSurplus) {
                    return;
                }
                mAwaitingSurplus = false;
                // When upload is allowed, ShootRemindGate may show a reminder based on the surplus
                // data before it calls startVideoRecord.
                if(surplusData != null && surplusData.isCanUpload()) {
                    // 弹出shoot页面
                    // 根据条数判断是否需要给出提醒
                    // 给出提醒弹窗
                    ShootRemindGate.maybeRemindThen(requireActivity(), surplusData, this::startVideoRecord);
                } else {
                    // Error status 408 opens the multi-contract sign dialog, built from the last
                    // contract response and the user id, token and name. Any other failure shows
                    // the quota dialog with the view model's error message.
                    int lastErrorStatus = videoQuantityTagViewModel.getErrorStatus().getValue();
                    if(lastErrorStatus == 408) {
                        MultiContractResp res = mMultiContractLogicViewModel.getContractResp().getValue();
                        // 弹出多合同签约框
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("mclr", res);
                        bundle.putString("uid", String.valueOf(userId));
                        bundle.putString("ut", token);
                        bundle.putString("un", userName);
                        MultiToSignDialog dialog = new MultiToSignDialog();
                        dialog.setArguments(bundle);
                        dialog.show(getChildFragmentManager(), "tag");
                    } else {
                        String errorMsg = videoQuantityTagViewModel.getErrorMsg().getValue();
                        InsufficientQuantityDialog dialog = new InsufficientQuantityDialog(getActivity() , errorMsg);
                        dialog.show();
                    }
                }
            });

            mScriptRecommendViewModel = new ViewModelProvider(this).get(ScriptRecommendViewModel.class);
            // Recommendation errors only raise a toast when the message is non-empty. Successful
            // refreshes are passed to the embedded list through a ScriptListRefreshEvent.
            mScriptRecommendViewModel.getErrorInfo().observe(getViewLifecycleOwner(), errorInfo -> {
                if(errorInfo != null) {
                    String stateMessage = errorInfo.stateMessage;
                    if(stateMessage != null && !stateMessage.isEmpty()) {
                        Toast.makeText(activity, stateMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mScriptRecommendViewModel.getRecommendRefresh().observe(getViewLifecycleOwner(), aBoolean -> {
                if(aBoolean != null && aBoolean) {
                    // 通知推荐脚本刷新
                    EventBus.getDefault().post(new ScriptListRefreshEvent("recommend"));
                }
            });
            // Built with the default Android factory rather than the user factory; the rest of
            // this fragment does not read it again.
            mSignatureCheckViewModel = new ViewModelProvider(this, defVmFactory).get(SignatureCheckViewModel.class);
            // Both bars start hidden. The contract observer and the renew dialog callbacks decide
            // later whether the renew bar shows.
            mSignNeedLayout.setVisibility(View.GONE);
            mRenewAlertLayout.setVisibility(View.GONE);
            // Tap on the renew bar. It reads the latest contract response at click time, so it
            // depends on mMultiContractLogicViewModel, which is assigned a few lines below. It
            // does nothing when there is no response or the list is empty.
            mRenewAlertLayout.setOnClickListener(view -> {
                MultiContractResp contractResp = mMultiContractLogicViewModel.getContractResp().getValue();
                if(contractResp != null) {
                    List<MultiContractItem> list = contractResp.getContractList();
                    if(list == null || list.isEmpty()) return;
                    List<MultiContractItem> stopList = new ArrayList<>();
                    List<MultiContractItem> finishList = new ArrayList<>();
                    List<MultiContractItem> takeList = new ArrayList<>();
                    List<MultiContractItem> takingList = new ArrayList<>();
                    // Counts by status: -1 splits further by identify pass equal to 1 or not, 0
                    // and 1 are counted, and 2 is counted as finished. Other status values are not
                    // counted at all.
                    int takeCount = 0;
                    int takingCount = 0;
                    int finishCount = 0;
                    int stopIdentityCheckPass = 0;
                    int stopIdentityCheckNoPass = 0;

                    for(MultiContractItem item : list) {
                        int status = item.getStatus();
                        switch ( status) {
                            case -1: {
                                stopList.add(item);
                                if(item.getIdentifyCheckPass() == 1) {
                                    // 审核中
                                    stopIdentityCheckPass++;
                                } else {
                                    stopIdentityCheckNoPass++;
                                }
                                break;
                            }
                            case 0: {
                                takeList.add(item);
                                takeCount++;
                                break;
                            }
                            case 1: {
                                takingList.add(item);
                                takingCount++;
                                break;
                            }
                            case 2: {
                                // 已完成
                                finishList.add(item);
                                finishCount++;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    int len = list.size();
                    // Navigation happens only when the contracts are not all status 0 and not all
                    // status 1, and at least one is status -1 or 2. With [0, 2] the counts are
                    // take=1, finish=1 and len=2, so the multi-contract list opens. With [0, 0]
                    // nothing happens.
                    if(takeCount != len && takingCount != len) {
                        if(stopIdentityCheckPass + stopIdentityCheckNoPass + finishCount > 0) {
                            // Several contracts go to the routed multi-contract list. The bundle
                            // carries the response and an entry marker, and CLEAR_TOP reuses an
                            // existing list page.
                            if(len > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("mclr", contractResp);
                                bundle.putString("mclim", "main");
                                // 进入多合同列表
                                FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/docip/multicontracts/list", bundle, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else {
                                // A single contract picks its flow. Project type version 4 uses
                                // the uniform sign page. Otherwise identify pass 2 leads to
                                // signing, 1 to the reviewing page, and any other value to
                                // identity verification.
                                List<MultiContractItem> res = contractResp.getContractList();
                                if(res != null) {
                                    MultiContractItem i = res.get(0);
                                    if(i.getProjectTypeVersion() == 4) {
                                        // 进入新签约流程
                                        UniformPageTransfer.startUniformSignTransferPage(requireActivity(), i, String.valueOf(userId), token, userName);
                                    } else {
                                        // Signing uses the invite path only when the contract has
                                        // an invite template with a non-empty sign template URL,
                                        // and the plain path otherwise.
                                        if(i.getIdentifyCheckPass() == 2) {
                                            // 没有邀请模板时走普通签约
                                            if(i.getInviteTemplate() == null || TextUtils.isEmpty(i.getInviteTemplate().getSignTemplateUrl())) {
                                                SignatureRouter.dispatch(getActivity(), i, "mainSingle", mSignLauncher);
                                            } else {
                                                SignatureRouter.dispatchInvite(getActivity(), i, "mainSingle", mSignLauncher);
                                            }
                                        } else if(i.getIdentifyCheckPass() == 1) {
                                            // 审核中
                                            FeatureRouter.getInstance().startFeatureComponent(getActivity(), "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        } else {
                                            // Identity verification reports through
                                            // mIdentifyLauncher, whose callback ignores the
                                            // result.
                                            SignatureRouter.dispatchIdentify(getActivity() , i, mIdentifyLauncher);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
            mContractListViewModel = new ViewModelProvider(this).get(ContractListViewModel.class);

            uploadListViewModel = new ViewModelProvider(this).get(UploadListViewModel.class);
            downloadListViewModel = new ViewModelProvider(this).get(DownloadListViewModel.class);

            // Shooting is enabled only while contract loading is reported as finished, so a new
            // load turns it off again until it completes.
            mMultiContractLogicViewModel.getLoading().observe(this, aBoolean -> canLoad = !aBoolean);
            // Counts status -1 and status 2 contracts. With at least one, the first response on a
            // new stored date hides the bar, records today under DateIndex and shows the sign
            // dialog; the dialog's dismiss callback then sets the bar. Later responses on the same
            // date show only the bar. With none, the bar is hidden. An empty or null list changes
            // nothing.
            mMultiContractLogicViewModel.getContractResp().observe(this, multiContractResp -> {
                List<MultiContractItem> contractList = multiContractResp.getContractList();
                if(contractList != null && !contractList.isEmpty()) {
                    List<MultiContractItem> stopList = new ArrayList<>();
                    List<MultiContractItem> finishList = new ArrayList<>();
                    int stopCount = 0;
                    int finishCount = 0;
                    for( MultiContractItem item : contractList) {
                        int status = item.getStatus();
                        switch (status) {
                            case -1: {
                                stopCount++;
                                stopList.add(item);
                                break;
                            }
                            case 0: {
                                break;
                            }
                            case 1: {
                                break;
                            }
                            case 2: {
                                finishList.add(item);
                                finishCount++;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    int len = contractList.size();
                    if(stopCount + finishCount > 0) {
                        // The stored date is compared with currentDate. When they differ, writing
                        // currentDate before the dialog shows keeps later refreshes that day from
                        // opening it again.
                        String data = spu.loadStrPrefer(DateIndex);
                        if(!data.equals(currentDate)) {
                            mRenewAlertLayout.setVisibility(View.GONE);
                            spu.save(DateIndex , currentDate);
                            // 弹出重签/签约框
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("mclr", multiContractResp);
                            bundle.putString("uid", String.valueOf(userId));
                            bundle.putString("ut", token);
                            bundle.putString("un", userName);
                            MultiToSignDialog dialog = new MultiToSignDialog();
                            dialog.setArguments(bundle);
                            dialog.show(getChildFragmentManager(), "tag");
                        } else {
                            // 当天已弹过，只显示提示条
                            mRenewAlertLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mRenewAlertLayout.setVisibility(View.GONE);
                    }
                }
            });

            // The presenter reports back through showSignatureResult and showSignatureProcessing
            // on this fragment.
            mSignaturePresenter = new DoctorSignaturePresenter(this);
            mAnalyzeViewModel = new ViewModelProvider(this, vmFactory).get(AnalyzeViewModel.class);
            // Each badge shows its count only when it is above zero and hides otherwise. The home
            // data observer feeds these three values through the setters.
            mAnalyzeViewModel.getFinishedNotifyNumber().observe(getViewLifecycleOwner(), integer -> {
                if (integer != null && integer > 0) {
                    mNum3.setVisibility(View.VISIBLE);
                    mNum3.setText(String.valueOf(integer));
                } else mNum3.setVisibility(View.GONE);
            });
            mAnalyzeViewModel.getEditingNotifyNumber().observe(getViewLifecycleOwner(), integer -> {
                if (integer != null && integer > 0) {
                    mNum2.setVisibility(View.VISIBLE);
                    mNum2.setText(String.valueOf(integer));
                } else mNum2.setVisibility(View.GONE);
            });
            mAnalyzeViewModel.getOriginNotifyNumber().observe(getViewLifecycleOwner(), integer -> {
                if (integer != null && integer > 0) {
                    mNum1.setVisibility(View.VISIBLE);
                    mNum1.setText(String.valueOf(integer));
                } else mNum1.setVisibility(View.GONE);
            });


            mUpdatePresenter = new FeatureUpdatePresenter(this);

            // Badges start hidden until the analysis ViewModel sends positive counts.
            mNum1.setVisibility(View.GONE);
            mNum2.setVisibility(View.GONE);
            mNum3.setVisibility(View.GONE);


            // The feature update check runs only while the shown flag is false.
            // showFeatureUpdateResult sets it to true once a dialog appears, and a forced update's
            // close or cancel sets it back to false.
            String hasUpdateShow = CommonStorage.getInstance().getValue("docip.has_update_show", "false");
            if("false".equals(hasUpdateShow))
                mUpdatePresenter.checkFeatureUpdate(activity);

            // The banner image gets its picture from the home data observer through GlideUtils,
            // and a tap opens the ads list.
            adsImage = contentView.findViewById(R.id.ads_image);
            if(adsImage != null) {
                adsImage.setOnClickListener(v -> {
                    Intent adsIntent = new Intent(context, DoctorIpAdsListActivity.class);
                    context.startActivity(adsIntent);
                });
            }

            // 点击脚本精选
            View scriptPremiumBtn = contentView.findViewById(R.id.docip_main_script_special_btn);
            // The _1 and _2 premium buttons open the same list. The _2 copies are the ones
            // refreshProjectInfo shows or hides when only one script button is enabled.
            mScriptPrem_1 = scriptPremiumBtn;
            if(scriptPremiumBtn != null) {
                scriptPremiumBtn.setOnClickListener(v -> {
                    Intent premiumIntent = new Intent(requireActivity(), SpecialScriptListActivity.class);
                    premiumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(premiumIntent);
                });
            }
            scriptPremiumBtn = contentView.findViewById(R.id.docip_main_script_special_btn_2);
            mScriptPrem_2 = scriptPremiumBtn;
            if(scriptPremiumBtn != null) {
                scriptPremiumBtn.setOnClickListener(v -> {
                    Intent premiumIntent = new Intent(requireActivity(), SpecialScriptListActivity.class);
                    premiumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(premiumIntent);
                });
            }
            // 点击我的脚本
            View scriptMyBtn = contentView.findViewById(R.id.docip_main_script_private_btn);
            // The _1 and _2 personal script buttons open the same list. refreshProjectInfo
            // controls the _2 copy in the single-button layout.
            mScriptMy_1 = scriptMyBtn;
            if(scriptMyBtn != null) {
                scriptMyBtn.setOnClickListener(v -> {
                    Intent myScriptIntent = new Intent(requireActivity(),PersonalScriptListActivity.class);
                    myScriptIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myScriptIntent);
                });
            }
            scriptMyBtn = contentView.findViewById(R.id.docip_main_script_private_btn_2);
            mScriptMy_2 = scriptMyBtn;
            if(scriptMyBtn != null) {
                scriptMyBtn.setOnClickListener(v -> {
                    Intent myScriptIntent = new Intent(requireActivity(),PersonalScriptListActivity.class);
                    myScriptIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myScriptIntent);
                });
            }
            // 点击历史脚本
            mScriptHistoryBtn = contentView.findViewById(R.id.docip_main_script_history_btn);
            // History shows only when the project config allows shooting, as decided in
            // refreshProjectInfo.
            if(mScriptHistoryBtn != null) {
                mScriptHistoryBtn.setOnClickListener(v -> {
                    Intent historyIntent = new Intent(activity,ScriptHistoryListActivity.class);
                    historyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(historyIntent);
                });
            }
            if(mScrollView != null) {
                // Infinite scroll for the embedded recommend list. The bottom is reached when
                // scrollY equals the child's height minus the viewport height: a 2400px child in a
                // 1600px viewport triggers loadMore at scrollY 800. Each scroll event that lands
                // exactly on that value calls loadMore again.
                mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (s, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if(s.getChildCount() > 0) {
                        int measureHeight = s.getChildAt(0).getMeasuredHeight() - s.getMeasuredHeight();
                        // 已滑动到底部
                        if(scrollY == measureHeight) {
                            // 定位NestedScriptListFragment
                            FragmentManager fmMgr = getChildFragmentManager();
                            // Looks the list up by the tag used in the transaction below. It does
                            // nothing if the fragment is not attached yet or has another type.
                            Fragment scriptListFrg = fmMgr.findFragmentByTag("home-recommend");
                            if(scriptListFrg != null && scriptListFrg instanceof NoRefreshScriptListFragment) {
                                NoRefreshScriptListFragment f = (NoRefreshScriptListFragment) scriptListFrg;
                                f.loadMore();
                            }
                        }
                    }
                });
            }
            FragmentManager fmMgr = getChildFragmentManager();
            FragmentTransaction fmTrans = fmMgr.beginTransaction();
            // The recommend list goes into the script container with replace, under the tag the
            // scroll listener and refresh events depend on. Using replace on each initView swaps
            // out any earlier list instead of stacking copies.
            Fragment scriptListFrg = NoRefreshScriptListFragment.createScriptListFragment("recommend", null, true);
            fmTrans.replace(R.id.docip_main_script_container, scriptListFrg, "home-recommend");
            fmTrans.commit();

            // 处理UI隐藏显示
            setMenuShow(true, false);
            setTransportShow(true, 0);
        }
    }

    /**
     * History button, kept as a field so refreshProjectInfo can toggle it on each project update.
     */
    private View mScriptHistoryBtn;

    /**
     * Applies a project to the UI. It stores the script block config and sign type in static
     * interceptor fields and the runtime cache. It reads premium, personal and shoot flags, where
     * only the value 1 disables, rebuilds the menu row, and picks one of three script block
     * layouts. A null project leaves the menus alone and treats every block as enabled.
     */
    private void refreshProjectInfo(ProjectInfo res) {
        // 更新ProjectMenus
        boolean privateEnabled = true;
        // privateEnabled follows the premium flag and drives the premium buttons. publicEnabled
        // follows the personal (my) flag and drives the personal buttons.
        boolean publicEnabled = true;
        boolean shootEnabled = true;
        if(res != null) {
            // 刷新公共静态变量
            ScriptBlockConfig config = res.getScriptBlockConfig();
            VideoServiceUserInfoInterceptor.sScriptBlockConfig = config;
            VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType = res.getSignType();
            RuntimeCache.getInstance().put("docip-current-project", res);
            if(config != null) {
                String _privateDisabled = config.getPremiumDisabled();
                String _publicDisabled = config.getMyDisabled();
                // 特殊处理医学指南
                if(TextUtils.isEmpty(_privateDisabled) && TextUtils.isEmpty(_publicDisabled)) {
                   // Sign type 18 turns premium scripts off when the config leaves both script
                   // flags empty. With flags "" and "", signType 18 gives premium off and personal
                   // on, so the single layout shows only the personal button.
                   if(res.getSignType() == 18) {
                       _privateDisabled = "1";
                   }
                }
                privateEnabled = !"1".equals(_privateDisabled);
                publicEnabled = !"1".equals(_publicDisabled);
                shootEnabled = !"1".equals(config.getShootDisabled());
            } else {
                // Without any config, sign type 18 still turns premium off and keeps the other two
                // enabled.
                if(res.getSignType() == 18) {
                    // 不显示精选
                    privateEnabled = false;
                }
            }
        }
        if(res != null) {
            List<ProjectMenu> menuList = res.getProjectMenus();
            if(menuList != null && !menuList.isEmpty() &&  mProjectMenusLayout != null) {
                // A non-empty menu list replaces the row with one view per menu in list order. An
                // empty or null list just clears the row.
                mProjectMenusLayout.removeAllViews();
                View menuView;
                for(ProjectMenu menu : menuList) {
                    menuView = createProjectMenuView(menu, mProjectMenusLayout);
                    mProjectMenusLayout.addView(menuView);
                }
            } else {
                if(mProjectMenusLayout != null) mProjectMenusLayout.removeAllViews();
            }
        }
        // Both enabled shows the full block and keeps the single block INVISIBLE so it still takes
        // space. Neither enabled removes all three containers. Exactly one enabled shows the
        // single block with only the matching _2 button visible.
        if(publicEnabled && privateEnabled) {
            // 两个按钮都显示
            if(mScriptBlockWrapper != null) mScriptBlockWrapper.setVisibility(View.VISIBLE);
            if(mScriptBlockAll != null) mScriptBlockAll.setVisibility(View.VISIBLE);
            if(mScriptBlockSingle != null) {
                mScriptBlockSingle.setVisibility(View.INVISIBLE);
                if(mScriptPrem_2 != null) mScriptPrem_2.setVisibility(View.VISIBLE);
                if(mScriptMy_2 != null) mScriptMy_2.setVisibility(View.VISIBLE);
            }
        } else if(!publicEnabled && !privateEnabled) {
            // 两个按钮都不显示
            if(mScriptBlockWrapper != null) mScriptBlockWrapper.setVisibility(View.GONE);
            if(mScriptBlockAll != null) mScriptBlockAll.setVisibility(View.GONE);
            if(mScriptBlockSingle != null) mScriptBlockSingle.setVisibility(View.GONE);
        } else {
            // 只有一个显示
            if(mScriptBlockWrapper != null) mScriptBlockWrapper.setVisibility(View.VISIBLE);
            if(mScriptBlockAll != null) mScriptBlockAll.setVisibility(View.INVISIBLE);
            if(privateEnabled) mScriptPrem_2.setVisibility(View.VISIBLE);
            else mScriptPrem_2.setVisibility(View.INVISIBLE);
            if(publicEnabled) mScriptMy_2.setVisibility(View.VISIBLE);
            else mScriptMy_2.setVisibility(View.INVISIBLE);
            if(mScriptBlockSingle != null) mScriptBlockSingle.setVisibility(View.VISIBLE);
        }
        if(mScriptHistoryBtn != null) {
            mScriptHistoryBtn.setVisibility(shootEnabled? View.VISIBLE : View.GONE);
        }
        // AI clip state follows the latest project, and the icon is refreshed at once so a project
        // switch shows or hides it.
        mAiClipEnabled = isAiClipEnabled(res);
        updateAiIconState();
    }

    /**
     * Called after project changes and after home data updates, because visibility depends on
     * mAiClipEnabled and colour on mHasAppAiEditing.
     */
    private void updateAiIconState() {
        if(mTitleBarAiIcon == null) return;
        if(!mAiClipEnabled) {
            mTitleBarAiIcon.setVisibility(View.GONE);
            return;
        }
        mTitleBarAiIcon.setVisibility(View.VISIBLE);
        mTitleBarAiIcon.setBackgroundResource(mHasAppAiEditing > 0 ? R.drawable.docip_title_ai_bg : R.drawable.docip_title_ai_bg_gray);
    }

    /**
     * Reads the enable_doctor_self_ai_clip rule through String.valueOf, so both the integer 1 and
     * the string "1" enable it. A value such as 1.0 gives "1.0" and does not. A missing project,
     * map or key counts as disabled.
     */
    private boolean isAiClipEnabled(ProjectInfo projectInfo) {
        if(projectInfo == null) return false;
        Map<String, Object> configRuleMap = projectInfo.getConfigRuleMap();
        if(configRuleMap == null) return false;
        Object value = configRuleMap.get("enable_doctor_self_ai_clip");
        return value != null && "1".equals(String.valueOf(value));
    }

    /**
     * Inflates one menu item, tags it with its ProjectMenu so the shared click listener can find
     * it, and uses a fixed title when the menu title is empty. If inflation throws, the caught
     * exception leaves item null and null is returned.
     */
    private View createProjectMenuView(ProjectMenu menu, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = null;
        try {
            item = inflater.inflate(R.layout.docip_main_project_menu_item, parent, false);
            if(item == null) return null;

            item.setTag(menu);

            String mTitle = menu.getTitle();
            if (TextUtils.isEmpty(mTitle)) mTitle = "无标题";
            View textView = item.findViewById(R.id.docip_main_project_menu_item_title);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(mTitle);
            }
            item.setOnClickListener(mProjectMenuOnClickListener);
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Article menus open only when they have a URL.
     */
    private void jumpToArticleUrlShow(ProjectMenu menu) {
        if(menu == null || TextUtils.isEmpty(menu.getUrl())) return;
        ArticleUrlInfoShowActivity.showArticleInfo(requireActivity(), menu);
    }

    /**
     * Builds the H5 URL. Caller params are copied first, then the fixed keys overwrite any of the
     * same name: user id under two keys, app type, token, source, platform, app version under two
     * keys, version, and the millisecond timestamp t. So a caller's sign_type survives but a
     * caller's t would be replaced.
     */
    private void jumpToH5UrlShow(ProjectMenu menu , Map<String , String> params) {
        if(menu == null) return;
        String rawUrl = menu.getUrl();
        if(TextUtils.isEmpty(rawUrl) || rawUrl.isEmpty()) return;
        long now = System.currentTimeMillis();
        String sUserId = Integer.toString(userId);
        String sAppVersion = VersionManage.getAppVersionName(requireActivity());
        Map<String , String> map = new HashMap<>();
        if(params != null) map.putAll(params);
        map.put("userid" , sUserId);
        map.put("app_type",VideoServiceUserInfoInterceptor.sAppType);
        map.put("user_id" , sUserId);
        map.put("usertoken",token);
        map.put("source", "yk");
        map.put("platform", "android");
        map.put("appver",sAppVersion);
        map.put("app_ver_code",sAppVersion);
        map.put("version","13.6");
        map.put("t" , String.valueOf(now));
        // ConverterUtils appends the map as query parameters to the menu URL.
        String jumpUrl =  ConverterUtils.urlAppendQueryMap(rawUrl , map , true);

        // The Intent is only a carrier for extras; its extras bundle goes to the routed web page
        // with caching off.
        Intent docIpWebShowIntent = new Intent();
        docIpWebShowIntent.putExtra("url", (jumpUrl));
        docIpWebShowIntent.putExtra("extra_with_cache" , (false));
        // User agent suffix made of manufacturer, model, user id, user name and app version joined
        // by dashes, with a trailing dash.
        String uaInfo = "yzjweb-android-" + Build.MANUFACTURER + "-"
                + Build.MODEL + "-"
                + userId + "-" + userName
                 + "-" + sAppVersion + "-";
        docIpWebShowIntent.putExtra("uaInfo" , uaInfo);
        docIpWebShowIntent.putExtra("uid", userId);
        docIpWebShowIntent.putExtra("ver" , sAppVersion);
        String sAppVersionCode = VersionManage.getAppVersionName(context);
        // The same app details are also passed as a JSON string extra. JSONObject.put only throws
        // for invalid numbers, and any such exception is dropped, leaving the object partly
        // filled.
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("app_type" , VideoServiceUserInfoInterceptor.sAppType);
            appInfo.put("platform" , "android");
            appInfo.put("app_ver_code" , sAppVersionCode);
            appInfo.put("version" , "13.6");
            appInfo.put("source" , "yk");
            appInfo.put("user_id" , userId);
            appInfo.put("userid" ,userId);
            appInfo.put("usertoken" , token);
            appInfo.put("username" , userName);
        } catch (Exception e) {
        }
        docIpWebShowIntent.putExtra("appInfo",appInfo.toString());
        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/web/x5/simple", docIpWebShowIntent.getExtras());
    }

    /**
     * Each resume reloads the stored project, because another screen may have switched it while
     * this fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        dipCompanyName = spu.loadStrPrefer("doctorIdProjectName");
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        // A change in either name or id clears the cached upload and download lists so entries
        // from the previous project do not show. The last values are then updated so later resumes
        // do not clear again.
        if(!dipCompanyName.equals(lastDipCompanyName) || dipCompanyId != lastDipCompanyId) {
            uploadListViewModel.clearList();
            downloadListViewModel.clearList();
            lastDipCompanyName = dipCompanyName;
            lastDipCompanyId = dipCompanyId;
        }
        // Refreshes project list, home data and contracts, then asks the presenter for the
        // signature check that feeds showSignatureResult.
        getData();
        mSignaturePresenter.checkDoctorSignature(requireActivity());
    }
    /**
     * Also called after an upload completes. It reloads the project list, home data for the stored
     * company id, and both contract lists.
     */
    private void getData() {
        videoQuantityTagViewModel.getProjectList(userId);
        mViewModel.refreshData(dipCompanyId);
        mMultiContractLogicViewModel.refreshList();
        mContractListViewModel.refreshList();
    }
    /**
     * Makes a new auto adapter over the current mBannerList on each call. Code 0 gets the finished
     * video text and icons and opens the finished list. Code 1 gets the supplement text and opens
     * the need-material list. With [0, 1], both banners rotate in the vertical pager.
     */
    private void showBanner() {
        mVerPagerAdapter = new ViewPagerAutoAdapter<Integer>(requireActivity() , mVerViewpager, mBannerList, R.layout.item_docip_banner) {
            @Override
            public void convert(ViewPageHolder holder, final Integer i, int position) {
                holder.setText(R.id.m_name, i == 0? "新成片" : "补充材料");
                holder.setText(R.id.m_info, i == 0? "您有新剪辑完成的成片，快去看看吧~" : "为了给您提供更好的成片视频，需要您补充提供视频素材，请您及时提供。");
                ImageView imgIcon = holder.getView(R.id.docip_main_banner_icon);
                imgIcon.setImageResource(i == 0 ? R.drawable.docip_main_banner_ic_finish : R.drawable.docip_main_banner_ic_need);
                ((ImageView)holder.getView(R.id.m_icon)).setImageResource(i == 0? R.mipmap.docip_xcp_icon : R.mipmap.docip_xcp_icon2);
                // AI 角标：仅成片 banner 显示
                holder.getView(R.id.docip_main_banner_ai_badge).setVisibility(
                        (i == 0 && mAppAiDoneNum > 0) ? View.VISIBLE : View.GONE);
                holder.getView(R.id.m_click).setOnClickListener(v -> {
                    if (i == 0)
                        VideoListActivity.startVideoListFinish(requireActivity());
                    else if (i == 1)
                        startActivity(new Intent(requireActivity(), VideoNeedAddListActivity.class));
                });
            }
        };
        mVerViewpager.setAdapter(mVerPagerAdapter);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.docip_common_title_menu_icon) {
            // Help popup. Each item opens its page with CLEAR_TOP where set, then dismisses the
            // popup.
            BasePopupUtils popupUtils = new BasePopupUtils(requireActivity(), R.layout.pop_doctorip_help, -2, -2, 1F) {
                @Override
                protected boolean convert(final BasePopupUtils.Holder holder) {
                    // 使用手册
                    holder.getView(R.id.m_sysc_click).setOnClickListener(view12 -> {
                        VideoManagerContentShowActivity.showContentActivity(requireActivity(), "manual", "0", R.string.video_manager_manual_title);
                        dismiss();
                    });
                    // 拍摄教程
                    holder.getView(R.id.m_psjc_click).setOnClickListener(view13 -> {
                        ArrayList<VideoManagerContentTabShowActivity.TabInfo> infoList = new ArrayList<>();
                        infoList.add(new VideoManagerContentTabShowActivity.TabInfo("视频拍摄教程", "tutorial", "-1"));
                        infoList.add(new VideoManagerContentTabShowActivity.TabInfo("违禁词", "badwords", "-1"));
                        VideoManagerContentTabShowActivity.showContentActivity(requireActivity(), "视频拍摄教程", infoList, 0);
                        dismiss();
                    });
                    // 项目介绍
                    holder.getView(R.id.m_xmjs_click).setOnClickListener(view14 -> {

                        Intent infoIntent = new Intent(requireActivity(), ProjectInfoActivity.class);
                        infoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(infoIntent);
                        dismiss();
                    });
                    //商务合作
                    holder.getView(R.id.docip_main_menu_hezuo).setOnClickListener(view16 -> {
                        Intent intent = new Intent(requireActivity(), ShowcaseActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dismiss();
                    });
                  //我的合同
                    holder.getView(R.id.docip_main_menu_contract).setOnClickListener(view16 -> {
                        // The contract entry checks the cached contract list first: an empty or
                        // missing list shows a snackbar instead of opening the page.
                        List<MultiContractItem> contractList = mContractListViewModel.getContracts().getValue();
                        if(contractList == null || contractList.isEmpty()) {
                            Snackbar.make(mScrollView,"暂无合同", Snackbar.LENGTH_SHORT).show();
                        } else {
                            try{
                                Intent intent = new Intent(requireActivity() , ContractListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                        dismiss();
                    });
                    //资料库
                    holder.getView(R.id.docip_main_menu_info).setOnClickListener(view1 -> {
                        Intent intent = new Intent(requireActivity() , MultiMaterialListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dismiss();
                    });
                    return true;
                }
            };
            popupUtils.showAsDropDownStart(mTitleBarMenuIcon, 0, 0)
                    .setOnDismissListener(() -> {});
        } else if (id == R.id.m_check_click) {
            // The three count areas open the video list on its origin, editing or finished tab,
            // matching badges mNum1, mNum2 and mNum3.
            VideoListActivity.startVideoListOrigin(requireActivity());
        } else if (id == R.id.m_edit_click) {
            VideoListActivity.startVideoListEditing(requireActivity());
        } else if (id == R.id.m_my_click) {
            VideoListActivity.startVideoListFinish(requireActivity());
        } else if (id == R.id.docip_main_record_video_btn) {
            // The record button goes through startShootFromHome, where the loading gate,
            // permission check and quota check happen.
            startShootFromHome();
        }
    }

    /** 初始化 ViewPage Adapter */
    private void initFragment() {

        // Titles and pages are added in the same order, so index 0 pairs the project intro page
        // with the first title and index 1 pairs the showcase page with the second. Each call
        // appends to the lists.
        mTitleList.add("项目介绍");
        mTitleList.add("合作案例");

        //添加页面
        mFragList.add(ProjectInfoFragment.newInstance());
        mFragList.add(AdsTabShowcaseFragment.newInstance());

        //初始化导航栏
        mCommonNavigator = new CommonNavigator(requireActivity());
        // 30dp side padding on the tab bar, converted to pixels with ScreenUtils.
        mCommonNavigator.setLeftPadding(ScreenUtils.dp2px(requireActivity(), 30));
        mCommonNavigator.setRightPadding(ScreenUtils.dp2px(requireActivity(), 30));
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mTitleList, so a title added without a matching page would
                // give a tab with no page.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are grey when idle and blue with a larger font when selected, and a tap
                // switches the pager to that index.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xFF70757A);
                colorTransitionPagerTitleView.setSelectedColor(0xFF2280FF);
                colorTransitionPagerTitleView.setText(mTitleList.get(index));
                colorTransitionPagerTitleView.setNormalSize(13);
                colorTransitionPagerTitleView.setSelectSize(15);
                colorTransitionPagerTitleView.setOnClickListener(view -> mViewpage.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //设置指示器
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line indicator is fully transparent, so only the title colour and size mark
                // the selected tab. Height is 3dp, width 78dp and the corner radius is half the
                // height.
                linePagerIndicator.setLineHeight(ScreenUtils.dp2px(requireActivity(), 3));
                linePagerIndicator.setLineWidth(ScreenUtils.dp2px(requireActivity(), 78));
                linePagerIndicator.setRoundRadius(ScreenUtils.dp2px(requireActivity(), 3) / 2);
                linePagerIndicator.setColors(Color.TRANSPARENT);
                /* MODE_EXACTLY 固定宽度 */
                linePagerIndicator.setMode(2);
                return linePagerIndicator;
            }
        });
        // Adjust mode spreads the two titles across the bar width.
        mCommonNavigator.setAdjustMode(true);
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragList);
        mViewpage.setAdapter(mViewPagerAdapter);
        mViewpage.setCurrentItem(0);
        mTab.setNavigator(mCommonNavigator);
        // Ties indicator scrolling and selection to the pager, so swiping pages updates the tabs.
        ViewPagerHelper.bind(mTab, mViewpage);
    }

    @Override
    protected boolean shouldShowTransportIcon() {
        return true;
    }

    /**
     * Shows the update dialog when the result has no error, the state is above 1, and
     * compareVersionNeedUpdate reports that the newest version needs an update against the
     * built-in version string, while the shown flag is still false.
     */
    @Override
    public void showFeatureUpdateResult(FeatureUpdate res) {
        if(res == null || res.getErrorMessage() != null) return;
        int retState = res.getUpdateState();
        if(retState > 1) {
            String mVersion = res.getNewestVersion();
            boolean needUpdate = mVersion != null && VersionUtil.compareVersionNeedUpdate("13.6",mVersion);
            String hasUpdateShow = CommonStorage.getInstance().getValue("docip.has_update_show", "false");
            if(needUpdate && "false".equals(hasUpdateShow)) {
                FragmentManager fmMgr = getChildFragmentManager();
                String updateDialogTag =  "docip_feature_update_dialog";
                try {
                    // Any dialog under the same tag is dismissed before the new one shows, so
                    // repeated results do not stack dialogs.
                    Fragment preUpdateDialog = fmMgr.findFragmentByTag(updateDialogTag);
                    if(preUpdateDialog instanceof FeatureUpdateDialog) {
                        FeatureUpdateDialog dialog = (FeatureUpdateDialog) preUpdateDialog;
                        dialog.dismiss();
                    }
                } catch (Exception ex) {

                }
                FeatureUpdateDialog dialog = FeatureUpdateDialog.createUpdateDialog(res);
                dialog.show(fmMgr, updateDialogTag);
                // 记录下已经显示过升级弹窗了
                CommonStorage.getInstance().setValue("docip.has_update_show", "true");
            }
        }
    }

    @Override
    public void showSignatureProcessing(boolean b) {

    }

    /**
     * Runs on the main thread for update dialog actions. Only state 3 with a close or cancel
     * resets the shown flag, so the dialog can show again, and then finishes the host activity.
     * Other states and operations are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFeatureUpdateOperationEvent(FeatureUpdateOperationEvent event) {
        if(event == null || event.updateInfo == null) return;
        int retState = event.updateInfo.getUpdateState();
        if(retState == 3) {
            if(event.operation.equals("close") || event.operation.equals("cancel")) {
                CommonStorage.getInstance().setValue("docip.has_update_show", "false");
                // 强制更新关闭后关掉界面
                Activity act = getActivity();
                if(act != null) act.finish();
            }
        }
    }

    /**
     * Runs on the main thread after an upload, reloading counts, banners and contracts through
     * getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadCompleteEvent(UploadCompleteEvent event) {
        // 收到上传成功的通知，刷新首页数据
        getData();
    }

    View mStatusBar;

    /**
     * 点击录制视频
     */
    private void startVideoRecord() {
        // Runs after the quota check. When the cached surplus data allows audio only, it makes
        // sure the SDK is set up and opens audio recording with the interceptor's company or
        // enlist id, sign type and enlist type. Otherwise it logs the add click and starts video
        // recording, capped at the sub-video maximum from BuildConfig.
        FragmentActivity activity = requireActivity();
        SurplusData data = videoQuantityTagViewModel.getSurplusData().getValue();
        if(data != null && data.onlyUploadAudio()) {
            ensureTCUserMgrInitialized();
            AudioRecordActivity.start(activity,
                    String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                    String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                    String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId), "", "", "");
        } else {
            AnalyzeUtil.event(activity, "doctorIp-main-add-click");
            YiKuShortVideoSDK.startRecord(activity, "to_create_task"
                    , BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS);
        }

    }

    /** 从首页点击视频拍摄时 */
    private void startShootFromHome() {
        // Ignored until contract loading has finished. If permissions are missing it asks for
        // them, and the permission callback resumes this flow.
        if (!canLoad) return;

        FragmentActivity activity = requireActivity();
        PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
        if (PermissionManager.needRequirePermissions(activity, permissions)) {
            PermissionManager.requirePermissions(mPermissionLauncher, activity, permissions);
            return;
        }

        // The flag must be set before the request so the surplus observer acts on the reply.
        mAwaitingSurplus = true;
        videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
    }

    /** 确保腾讯视频上传SDK已完成初始化，如果尚未初始化，则直接调用初始化方法 */
    private void ensureTCUserMgrInitialized() {
        // Fallback SDK setup from stored license URL and key, for when showSignatureResult has not
        // set it up. It returns early without an activity, when already set up, or when either
        // stored value is empty.
        FragmentActivity activity = getActivity();
        if(activity == null) return;
        Application application = activity.getApplication();
        if(YiKuShortVideoSDK.hasInit(application)) return;
        String url = spu.loadStrPrefer("docip_lu");
        String key = spu.loadStrPrefer("docip_lk");
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return;
        // init short video sdk license
        YiKuShortVideoSDK.initSDKLicense(application , url, key);
        // init short video upload sdk with upload domain
        TCUserMgr.getInstance().initContext(application,new DoctorIpTCLogicImpl(application));
    }

    /**
     * Uses the license from the signature check to set up the short video SDK and the upload
     * manager once, skipped if hasInit already reports true. Empty license values are ignored. If
     * the fragment is detached, requireActivity throws and the catch drops the result.
     */
    @Override
    public void showSignatureResult(SignCheckResult signCheckResult) {
        if(signCheckResult == null) return;
        try{
            // 取得 license 后初始化短视频SDK
            String licenseKey = signCheckResult.getLicenseKey();
            String licenseUrl = signCheckResult.getLicenseUrl();
            if(TextUtils.isEmpty(licenseUrl) || TextUtils.isEmpty(licenseKey)) return;
            FragmentActivity activity = requireActivity();
            if(activity != null && !YiKuShortVideoSDK.hasInit(activity)) {
                Application application = activity.getApplication();
                // init short video sdk license
                YiKuShortVideoSDK.initSDKLicense(application , licenseUrl, licenseKey);
                // init short video upload sdk with upload domain
                TCUserMgr.getInstance().initContext(application,new DoctorIpTCLogicImpl(application));
            }

        } catch (Exception ex) {
        }
    }

    @Override
    public void onMoreClick(ScriptRecord script) {
        if(script != null) {
            // One sheet is reused across scripts. The item callback is set again on every call so
            // that it refers to the script just clicked.
            if (mScriptOptionActionSheet == null) {
                mScriptOptionActionSheet = new PopupWindowBottom();
            }
            // Index 0 is the first option in the list passed below. It moves the script to history
            // only when the script shows the more action. Index 1, cancel, does nothing here.
            mScriptOptionActionSheet.setPopupWindowItemOnclick(index -> {
                if(index == 0) {
                    // 点击完成拍摄
                    if(script.isShowMore()) {
                        mScriptRecommendViewModel.updateScriptToHistory(script.getRelationId());
                    }
                }
            });
            // The screen height in pixels is passed to the sheet along with mLoadView.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mScriptOptionActionSheet.showPopupWindow(requireActivity(), Arrays.asList("完成拍摄" , "取消"), dm.heightPixels, mLoadView, false);
        }
    }

    /**
     * Shows or hides the renew bar only while it is attached to a window. Status 1 shows the
     * expiry date, status 4 says the contract has expired, and other statuses set an empty
     * message. The close button gets fullKey so a close can be remembered.
     */
    private void switchRenewAlert(RenewTip renewTip,boolean show, String fullKey) {
        if(mRenewAlertLayout != null) {
            try{
                if(mRenewAlertLayout.getWindowToken() != null) {
                    if(!show) mRenewAlertLayout.setVisibility(View.GONE);
                    else {
                        if(mRenewAlertMessage != null){
                            mRenewAlertMessage.setTag(renewTip);
                        }
                        String message = null;
                        switch (renewTip.getRenewStatus()) {
                            case 1: {
                                message = "合同于" + renewTip.getExpiredTime() + "到期，请尽快续签合同";
                                break;
                            }
                            case 4: {
                                message = "合同已到期，请尽快续签合同";
                                break;
                            }
                            default:break;
                        }
                        if(mRenewAlertMessage != null) mRenewAlertMessage.setText(message);
                        if(mRenewAlertCloseButton != null) {
                            mRenewAlertCloseButton.setTag(fullKey);
                        }
                        mRenewAlertLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps the renew status to a per-user key: with user 42, status 4 gives dip_will_exp_alert42.
     * A missing value reads as show, so the bar appears until the close button stores close. Other
     * statuses change nothing.
     */
    @Override
    public void onRenewTipDialogDismiss(RenewTip renewTip) {
        String fullKey = null;
        switch (renewTip.getRenewStatus()) {
            case 1: {
                fullKey = "dip_will_near_alert" + userId;
                break;
            }
            case 4: {
                fullKey = "dip_will_exp_alert" + userId;
                break;
            }
            default:break;
        }
        if(fullKey != null) {
            String val = CommonStorage.getInstance().getValue(fullKey , "show");
            switchRenewAlert(renewTip , "show".equals(val) , fullKey);
        }
    }

    /**
     * Clears the menu listener and unregisters from EventBus and the permission launcher before
     * the superclass teardown. Errors in each step are dropped so the rest still runs.
     */
    @Override
    public void onDestroy() {
        mProjectMenuOnClickListener = null;
        // 取消监听当前页面的EventBus模式
        EventBus eventBus = EventBus.getDefault();
        if(eventBus != null ) {
            try{
                if(eventBus.isRegistered(this)) {
                    eventBus.unregister(this);
                }
            } catch (Exception ex) {
            }
        }
        if(mPermissionLauncher != null) {
            try{
                mPermissionLauncher.unregister();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Called when the multi-contract dialog closes. A sign outcome keeps the renew bar visible so
     * it can be reopened from the home page; otherwise the bar is hidden.
     */
    @Override
    public void onMultiDialogDismiss(boolean isSign) {
        if(isSign){
            mRenewAlertLayout.setVisibility(View.VISIBLE);
        } else {
            mRenewAlertLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One shared listener for every menu item, which reads the ProjectMenu from the view tag.
     * Menus allowed after expiry open at once. Others go through checkProjectMenu, and the pass
     * check observer in initView opens them if they pass.
     */
    public class ProjectMenuOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            Object tagObj = view.getTag();
            if (tagObj instanceof ProjectMenu)
            {
                ProjectMenu menu = (ProjectMenu) tagObj;
                if (menu.isExpiredAllow()) {
                    processMenu(menu);
                } else {
                    videoQuantityTagViewModel.checkProjectMenu(userId , dipCompanyId , menu);
                }
            }
        }
    }
    /**
     * Only article and h5 types open anything, and both need a URL. H5 pages get a sign_type
     * parameter from the project picked in this fragment, or from the static interceptor value
     * when none was picked here.
     */
    private void processMenu(ProjectMenu menu) {
        switch (menu.getType()) {
            case "article": {
                if(!TextUtils.isEmpty(menu.getUrl())) jumpToArticleUrlShow(menu);
                break;
            }
            case "h5": {
                if(!TextUtils.isEmpty(menu.getUrl())) {
                    Map<String , String> extraHeaders = new HashMap<>();
                    String defSignType = String.valueOf(VideoServiceUserInfoInterceptor.sSignType);
                    extraHeaders.put("sign_type" ,  mCurrentProject != null ? String.valueOf(mCurrentProject.getSignType()) : defSignType);
                    jumpToH5UrlShow(menu , extraHeaders);
                }
                break;
            }
            default:break;
        }
    }
}
