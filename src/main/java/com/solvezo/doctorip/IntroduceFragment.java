/*
 * Runs the entry screen for signing up: a tap on the bound presenter starts a basic-info check in
 * the multi-contract view model when a user is loaded, and LiveData observers then route the user
 * by the results. A positive registration flag leads to a feature-update check, which either shows
 * an update dialog or refreshes the contract list. The contract response then opens a guide page
 * or goes to a multi-contract presenter whose callbacks start signing, review or list pages. Its
 * startMainFeature callback fetches the project list, picks one project, stores it in preferences,
 * RuntimeCache and static fields of VideoServiceUserInfoInterceptor, and requests a cloud URL. A
 * returned URL opens a web page whose result goes to mSignUpLauncher, while an empty one opens the
 * main activity or the reviewing page depending on mIndex.
 */
package com.solvezo.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.common.constant.CommonStorage;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.UserViewModel;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.UniformPageTransfer;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.fragment.FeatureUpdateDialog;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractSignEntryView;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractSignPresenter;
import com.solvezo.zhenlipai.events.FeatureUpdateOperationEvent;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;
import com.solvezo.zhenlipai.utils.VersionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class IntroduceFragment extends Hilt_IntroduceFragment {

    /**
     * Inflated layout binding; onViewCreated sets its presenter variable so taps on the layout
     * reach the basic-info check.
     */
    private ViewDataBinding mBinding;

    private CheckSignLogicViewModel mViewModel;

    private UserViewModel mUserViewModel;
    /**
     * Scoped to the hosting activity through the application factory, so the same instance is
     * shared across that activity instead of living only as long as this fragment.
     */
    private UserDetailViewModel mUserDetailViewModel;

    /**
     * Created lazily the first time loading turns true, then reused: shown again when loading
     * returns and dismissed when it ends.
     */
    private ProgressDialog mSignatureCheckDialog;

    /**
     * Keeps the update dialog on screen so a later update replaces it instead of stacking a second
     * dialog.
     */
    private FeatureUpdateDialog mDocIpFeatureUpdateDialog;

    /**
     * Handed to SignatureRouter.dispatchIdentify as the launcher for the identity step.
     */
    private ActivityResultLauncher<Intent> mFillLauncher;
    /**
     * On RESULT_OK, reopens the main activity and forwards the returned extras only when they
     * carry a project under "esdip_prj".
     */
    private ActivityResultLauncher<Intent> mProjectLauncher;
    /**
     * Gets the result of the web page opened by the cloud-URL observer; RESULT_OK leads to the
     * protocol reviewing page.
     */
    private ActivityResultLauncher<Intent> mSignUpLauncher;

    private VideoQuantityTagViewModel videoQuantityTagViewModel;

    /**
     * Built in onViewCreated; the contract-response observer hands it responses once the guide has
     * been seen, and its view callbacks choose the next page.
     */
    private MultiContractSignPresenter mDocIpMultiSignPresenter;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    /**
     * Starts at 0 and becomes 1 each time a project is chosen; the cloud-URL observer then opens
     * the main activity instead of the reviewing page when no URL comes back.
     */
    private int mIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.docip_app_introduce_fragment, container, false);
        // This factory is used only for the activity-scoped view model; the others use the
        // fragment's default factory.
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity()
                .getApplication());
        // View models got with "this" as owner live with the fragment and survive configuration
        // changes, so pending results are not lost on rotation.
        mViewModel = new ViewModelProvider(this).get(CheckSignLogicViewModel.class);
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        mUserDetailViewModel = new ViewModelProvider(requireActivity(), factory).get(UserDetailViewModel.class);
        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);



        // Result launchers have to be registered before the fragment reaches STARTED; registering
        // here in onCreateView keeps that order.
        mFillLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null) {
                int resultCode = result.getResultCode();
            }
        });

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing main activity forward and finishes the
        // activities above it rather than stacking a new copy.
        mProjectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), DoctorIpMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Intent data = result.getData();
                    if (data != null) {
                        if (data.hasExtra("esdip_prj")) {
                            intent.putExtras(data);
                        }
                    }
                    startActivity(intent);
                }
            }
        });

        // Any result code other than RESULT_OK leaves the user on this screen.
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

            //注册完成
            if (result.getResultCode() == Activity.RESULT_OK) {
                FeatureRouter.getInstance()
                        .startFeatureComponent(requireActivity(), "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });
        // Observers are attached in onViewCreated, once the view lifecycle owner exists.
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding observers to the view lifecycle stops them when the view is destroyed and avoids
        // duplicates when the view is recreated from the back stack.
        LifecycleOwner listener = getViewLifecycleOwner();
        // Only errors tagged "checkSign" or "refresh" are toasted here; errors reported with
        // source "presenter" by showTipMessage fall through, since that method shows its own
        // toast.
        mMultiContractLogicViewModel.getErrorInfo().observe(listener, errorInfo -> {
            if (errorInfo != null) {
                if ("checkSign".equals(errorInfo.source)) {
                    if (errorInfo.stateMessage != null) {
                        Toast.makeText(getActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                    }
                } else if ("refresh".equals(errorInfo.source)) {
                    if (errorInfo.stateMessage != null) {
                        Toast.makeText(getActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Loading true creates and shows the dialog the first time, later shows it again only if
        // it is not visible; false or null dismisses it. Exceptions from show, such as one thrown
        // after state is saved, are swallowed so the screen keeps running.
        mMultiContractLogicViewModel.getLoading().observe(listener, isLoading -> {
            if (isLoading != null && isLoading) {
                if (mSignatureCheckDialog == null) {
                    try {
                        mSignatureCheckDialog = new ProgressDialog();
                        Bundle args = new Bundle();
                        args.putString("argDialogTitle", "加载中");
                        mSignatureCheckDialog.setArguments(args);
                        mSignatureCheckDialog.show(getChildFragmentManager(), "sign-check-progress-dialog");
                    } catch (Throwable ex) {
                    }
                } else if (!mSignatureCheckDialog.isVisible()) {
                    try {
                        mSignatureCheckDialog.show(getChildFragmentManager(), "sign-check-progress-dialog");
                    } catch (Throwable ex) {
                    }
                }
            } else {
                if (mSignatureCheckDialog != null) {
                    try {
                        // dismissAllowingStateLoss still dismisses after onSaveInstanceState,
                        // where a plain dismiss would throw.
                        mSignatureCheckDialog.dismissAllowingStateLoss();
                    } catch (Throwable ex) {
                    }
                }
            }
        });

        mMultiContractLogicViewModel.getBadCheckSign().observe(listener, bad -> {
            if (bad) {
            }
        });

        // Routing by registration flag: reg > 0 goes on to the feature-update check; reg == 0 with
        // a non-null ad URL opens the ads list; anything else shows the server message, or a fixed
        // network-failure text when it is null. Example: reg 0 with a null ad URL and message "x"
        // toasts "x".
        mMultiContractLogicViewModel.getCheckSignResult().observe(listener, signCheckResult -> {
            if (signCheckResult != null) {
                int reg = signCheckResult.getRegFlag();
                String errMsg = signCheckResult.getMessage();
                String advUrl = signCheckResult.getAdv_url();
                if (reg > 0) {
                    // The result arrives later through the getFeatureUpdate observer below.
                    mMultiContractLogicViewModel.checkFeatureUpdate();
                } else {
                    FragmentActivity activity = getActivity();
                    if (reg == 0 && advUrl != null) {
                        Intent intent = new Intent(activity, DoctorIpAdsListActivity.class);
                        startActivity(intent);
                    } else {
                        if (errMsg != null) {
                            if (activity != null) {
                                Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (activity != null) {
                                Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            }
        });
        // Each non-null update goes to showFeatureUpdateResultMulti, which either shows the dialog
        // or refreshes the contract list.
        mMultiContractLogicViewModel.getFeatureUpdate().observe(listener, update -> {
            if (update != null) {
                showFeatureUpdateResultMulti(update);
            }
        });

        mMultiContractLogicViewModel.getBadList().observe(listener, bad -> {

        });

        // Toasts every error message posted by the project and cloud-URL requests.
        videoQuantityTagViewModel.getErrorMsg().observe(listener, s -> {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        });

        // A non-empty URL opens the web component with the user's identity packed into a UA string
        // and a JSON appInfo; a null response or empty URL takes the else branch.
        videoQuantityTagViewModel.getYzhInfoResp().observe(listener, info -> {
            if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                Intent intent = new Intent();
                intent.putExtra("url", info.getUrl());
                intent.putExtra("extra_with_cache", false);
                String manufacturer = Build.MANUFACTURER; // 制造商
                String model = Build.MODEL; // 型号
                // Parts are joined with "-" and end with a trailing dash: manufacturer "mf", model
                // "md", userId 42 and userName "li" give the prefix followed by
                // "-mf-md-42-li-2.43-".
                intent.putExtra("uaInfo", "yzjweb-android" + "-" + manufacturer + "-" + model + "-" + userId + "-" + userName + "-" + "2.43" + "-");
                intent.putExtra("uid", userId);
                intent.putExtra("ver", "2.43");

                String appVersionName = VersionManage.getAppVersionName(context);
                JSONObject object = new JSONObject();
                // put declares the checked JSONException; if one is thrown, the fields added so
                // far stay in the object and it is still sent.
                try {
                    object.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                    object.put("platform", "android");
                    object.put("app_ver_code", appVersionName);
                    object.put("version", "13.6");
                    object.put("source", "yk");
                    object.put("user_id", userId);
                    object.put("userid", userId);
                    object.put("usertoken", token);
                    object.put("username", userName);
                } catch (Exception e) {
                }
                intent.putExtra("appInfo", object.toString());
                // The intent serves only as a carrier for its extras bundle; the router starts the
                // page and returns its result to mSignUpLauncher.
                FeatureRouter.getInstance().startComponentForResult("/web/x5/simple", mSignUpLauncher, intent.getExtras());
            } else {
                // mIndex 1 means a project was chosen; the cached project is attached under
                // "esdip_prj" only when it is a ProjectInfo.
                if (mIndex == 1) {
                    Intent intent = new Intent(getActivity(), DoctorIpMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Object o = RuntimeCache.getInstance().get("docip-current-project");
                    if (o instanceof ProjectInfo) {
                        intent.putExtra("esdip_prj", (ProjectInfo) o);
                    }
                    startActivity(intent);
                } else {
                    FeatureRouter.getInstance()
                            .startFeatureComponent(requireActivity(), "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        });

        // View callbacks through which the presenter names the next step; each one starts a page
        // or a request.
        mDocIpMultiSignPresenter = new MultiContractSignPresenter(new MultiContractSignEntryView() {
            @Override
            public void showContractReviewing(MultiContractResp resp, SignCheckResult result) {
                FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/docip/protocol/reviewing",
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            @Override
            public void showTipMessage(String message) {
                // Source "presenter" is not toasted by the error observer above, so the toast
                // below is the only one shown.
                mMultiContractLogicViewModel.reportError(new ErrorInfo("presenter","ui", message));
                if (message != null && getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void startContractList(MultiContractResp resp, SignCheckResult result) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("mclr", resp);
                FeatureRouter.getInstance()
                        .startFeatureComponent(requireActivity(), "/docip/multicontracts/list", bundle, null,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            @Override
            public void startMainFeature(MultiContractResp resp, SignCheckResult result) {
                // Starts the project chain: the project-list observer below picks a project and
                // asks for its cloud URL.
                videoQuantityTagViewModel.getProjectList(userId);
            }

            @Override
            public void startSign(List<MultiContractItem> items, SignCheckResult result) {
                // Only the first item decides the route. Project type version 4 goes to the
                // uniform sign page and returns early; otherwise identifyCheckPass 2 signs, 1
                // opens identity reviewing, and any other value opens identity filling through
                // mFillLauncher.
                MultiContractItem item = items.get(0);
                if (item.getProjectTypeVersion() == 4) {
                    UniformPageTransfer.startUniformSignTransferPage(requireActivity(), item, String.valueOf(userId),
                            token, userName);
                    return;
                }
                if (item.getIdentifyCheckPass() == 2) {
                    // The register phone is copied from the current contract response before the
                    // item is passed to the signature router.
                    item.setRegisterPhone(mMultiContractLogicViewModel.getContractResp()
                            .getValue()
                            .getRegisterPhone());
                    SignatureTemplate template = item.getInviteTemplate();
                    // An invite template with a non-empty URL takes the invite route; without one
                    // the plain dispatch is used.
                    if (template != null && !TextUtils.isEmpty(template.getSignTemplateUrl())) {
                        SignatureRouter.dispatchInvite(getActivity(), item, "outSingle", null);
                    } else {
                        SignatureRouter.dispatch(getActivity(), item, "outSingle", null);
                    }
                } else if (item.getIdentifyCheckPass() == 1) {
                    FeatureRouter.getInstance()
                            .startFeatureComponent(requireActivity(), "/docip/identify/reviewing",
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    SignatureRouter.dispatchIdentify(requireActivity(), item, mFillLauncher);
                }
            }
        });


        // Until the stored start-show version equals "13.6", every response opens the guide page
        // with the response and the current check result; after that the presenter processes it
        // directly.
        mMultiContractLogicViewModel.getContractResp().observe(listener, multiContractResp -> {
            if (multiContractResp != null) {
                SignCheckResult result = mMultiContractLogicViewModel.getCheckSignResult().getValue();
                String signStartVersion = spu.loadStrPrefer("docip_sig_start_show_ver");
                if (!signStartVersion.equals("13.6")) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mclr", multiContractResp);
                    bundle.putParcelable("mclcs", result);
                    FeatureRouter.getInstance()
                            .startFeatureComponent(requireActivity(), "/docip/multicontracts/guide", bundle, null,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    mDocIpMultiSignPresenter.process(multiContractResp, result);
                }
            }
        });

        // Taps do nothing unless loadUser returns a user.
        mBinding.setVariable(BR.presenter, (IntroducePresenter) view1 -> {
            if (mUserViewModel.loadUser() != null) {
                mMultiContractLogicViewModel.checkBasicInfo(requireContext());
            }
        });
        // Project choice order: the remembered project first, then the first in-process project,
        // then the first finished one, then the first rejected one. When all three lists are empty,
        // only a toast is shown.
        videoQuantityTagViewModel.getProjectResp().observe(listener, projectResp2 -> {
            if (projectResp2 != null) {
                List<ProjectInfo> inProcess = new ArrayList<>();
                List<ProjectInfo> finished = new ArrayList<>();
                List<ProjectInfo> rejected = new ArrayList<>();
                // A null list is treated as empty, so a response with all three lists null still
                // ends in the no-project toast.
                if (projectResp2.getData1() != null){
                    inProcess.addAll(projectResp2.getData1());
                }
                if (projectResp2.getData3() != null){
                    finished.addAll(projectResp2.getData3());
                }
                if (projectResp2.getRejectProjects()!=null){
                    rejected.addAll(projectResp2.getRejectProjects());
                }
                if (inProcess.isEmpty() && finished.isEmpty() && rejected.isEmpty()){
                    Toast.makeText(context, "没有参与项目", Toast.LENGTH_SHORT).show();
                }else {
                    // When the remembered project is found, that method has already stored it and
                    // requested its URL, so this branch has nothing left to do.
                    if (selectLastProjectAndEnter(inProcess, finished)){

                    }else {
                        // Example: inProcess empty, finished [A, B], rejected [C] picks A and
                        // stores its life flag as false.
                        if (!inProcess.isEmpty()){
                            ProjectInfo project = inProcess.get(0);
                            spu.save("doctorIdCompanyId", project.getCompanyId());
                            spu.save("dip-user-last-project", userId + "-" + project.getCompanyId());
                            spu.save("doctorIdProjectName", project.getCompanyName());
                            // The life flag is true only for a project taken from the in-process
                            // list.
                            spu.save("doctoerIdLife", Boolean.valueOf(true));
                            RuntimeCache.getInstance().put("docip-current-project", project);
                            VideoServiceUserInfoInterceptor.sCompanyID = project.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = project.getSignType();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = project.getDoctorEnlistTypeId();
                            mIndex = 1;

                            // Request fields are strings, so ids are turned into text by
                            // concatenating with "".
                            CloudProtocolRequest request = new CloudProtocolRequest();
                            request.setUserId(userId + "");
                            request.setCompanyId(project.getCompanyId() + "");
                            request.setDoctorenlistTypeid("");
                            request.setSignType(project.getSignType() + "");
                            videoQuantityTagViewModel.getCloudUrl(request);
                        }else if (!finished.isEmpty()){
                            ProjectInfo project = finished.get(0);
                            spu.save("doctorIdCompanyId", project.getCompanyId());
                            spu.save("dip-user-last-project", userId + "-" + project.getCompanyId());
                            spu.save("doctorIdProjectName", project.getCompanyName());
                            spu.save("doctoerIdLife", Boolean.valueOf(false));
                            VideoServiceUserInfoInterceptor.sCompanyID = project.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = project.getSignType();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = project.getDoctorEnlistTypeId();
                            RuntimeCache.getInstance().put("docip-current-project", project);
                            mIndex = 1;

                            CloudProtocolRequest request = new CloudProtocolRequest();
                            request.setUserId(userId + "");
                            request.setCompanyId(project.getCompanyId() + "");
                            request.setDoctorenlistTypeid("");
                            request.setSignType(project.getSignType() + "");
                            videoQuantityTagViewModel.getCloudUrl(request);
                        }else if (!rejected.isEmpty()){
                            ProjectInfo project = rejected.get(0);
                            spu.save("doctorIdCompanyId", project.getCompanyId());
                            spu.save("dip-user-last-project", userId + "-" + project.getCompanyId());
                            spu.save("doctorIdProjectName", project.getCompanyName());
                            spu.save("doctoerIdLife", Boolean.valueOf(false));
                            RuntimeCache.getInstance().put("docip-current-project", project);
                            VideoServiceUserInfoInterceptor.sCompanyID = project.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = project.getSignType();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = project.getDoctorEnlistTypeId();
                            mIndex = 1;

                            CloudProtocolRequest request = new CloudProtocolRequest();
                            request.setUserId(userId + "");
                            request.setCompanyId(project.getCompanyId() + "");
                            request.setDoctorenlistTypeid("");
                            request.setSignType(project.getSignType() + "");
                            videoQuantityTagViewModel.getCloudUrl(request);
                        }
                    }
                }
            } else {
                // A null response shows a fixed data-error toast and changes nothing else.
                Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public void onStart() {
        super.onStart();
        // The update dialog's operations arrive through EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber is registered twice, so registration goes
            // through this check.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart: events posted while the fragment is stopped do not reach it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a dialog only when the update state is above 1 and VersionUtil reports the newest
     * version needs an update from "13.6"; state 3 always shows it, lower states only while the
     * stored flag is "false". Example: state 2 with the flag "true" skips the dialog and
     * refreshes.
     */
    private void showFeatureUpdateResultMulti(FeatureUpdate update) {
        if (update != null) {
            int needUpdate = update.getUpdateState();
            if (needUpdate > 1) {
                String version = update.getNewestVersion();
                if (version != null && VersionUtil.compareVersionNeedUpdate("13.6", version)) {
                    if (needUpdate == 3 || "false".equals(CommonStorage.getInstance()
                            .getValue("docip.has_update_show", "false"))) {
                        // Any earlier dialog is dismissed and dropped before the new one is
                        // created.
                        if (mDocIpFeatureUpdateDialog != null) {
                            try {
                                mDocIpFeatureUpdateDialog.dismissAllowingStateLoss();
                            } catch (Exception ex) {
                            }
                            mDocIpFeatureUpdateDialog = null;
                        }
                        mDocIpFeatureUpdateDialog = FeatureUpdateDialog.createUpdateDialog(update);
                        FragmentManager fragmentManager = getChildFragmentManager();
                        mDocIpFeatureUpdateDialog.show(fragmentManager, "docip_feature_update_dialog");
                        // Setting the flag keeps later non-3 states from showing the dialog again
                        // until it is reset to "false".
                        CommonStorage.getInstance()
                                .setValue("docip.has_update_show", "true");
                        // Returning skips the refresh; after a shown dialog, the refresh comes
                        // from the operation event instead.
                        return;
                    }
                }
            }
        }
        mMultiContractLogicViewModel.refreshList();//刷新一次主要针对未弹窗时的情况。
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFeatureUpdateOperationEvent(FeatureUpdateOperationEvent event) {
        if (event != null) {
            if (event.updateInfo != null) {
                if (event.updateInfo.getUpdateState() == 3) {
                    if (event.operation.equals("close") || event.operation.equals("cancel")) {
                        // Resetting to "false" lets the dialog appear again on the next check.
                        CommonStorage.getInstance()
                                .setValue("docip.has_update_show", "false");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                } else {
                    mMultiContractLogicViewModel.refreshList();
                }
            }
        }
    }

    /**
     * Returns true after choosing the remembered project and starting its URL request. Returns
     * false when no stored company id above 0 exists or nothing matches; the rejected list is not
     * searched here.
     */
    private boolean selectLastProjectAndEnter(List<ProjectInfo> inProcess,
                                              List<ProjectInfo> finished) {
        String pid = spu.loadStrPrefer("dip-user-last-project");
        int doctorIdCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        if (doctorIdCompanyId <= 0) {
            return false;
        }
        // Without a stored key one is built from the stored company id: userId 42 and company 7
        // give "42-7".
        if (pid == null || pid.isEmpty()) {
            pid = userId + "-" + doctorIdCompanyId;
        }
        ProjectInfo ref = null;
        boolean pri = false;
        // In-process projects are checked first; pri marks a match found there and becomes the
        // stored life flag.
        for (ProjectInfo info : inProcess) {
            String ft = userId + "-" + info.getCompanyId();
            if (ft.equals(pid)) {
                ref = info;
                pri = true;
                break;
            }
        }
        if (ref == null) {
            for (ProjectInfo info : finished) {
                String ft = userId + "-" + info.getCompanyId();
                if (ft.equals(pid)) {
                    ref = info;
                    break;
                }
            }
        }
        if (ref == null) {
            return false;
        }
        spu.save("doctorIdCompanyId", ref.getCompanyId());
        spu.save("doctorIdProjectName", ref.getCompanyName());
        spu.save("doctoerIdLife", Boolean.valueOf(pri));
        RuntimeCache.getInstance().put("docip-current-project", ref);
        VideoServiceUserInfoInterceptor.sCompanyID = ref.getCompanyId();
        VideoServiceUserInfoInterceptor.sSignType = ref.getSignType();
        VideoServiceUserInfoInterceptor.sEnlistTypeId = ref.getDoctorEnlistTypeId();
        // Marks that a project was chosen, so an empty cloud URL opens the main activity.
        mIndex = 1;
        CloudProtocolRequest request = new CloudProtocolRequest();
        request.setUserId(userId + "");
        request.setCompanyId(ref.getCompanyId() + "");
        request.setDoctorenlistTypeid("");
        request.setSignType(ref.getSignType() + "");
        videoQuantityTagViewModel.getCloudUrl(request);
        return true;
    }
}
