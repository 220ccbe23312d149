/*
 * Hosts the doctor app's bottom tab bar and decides which content the first tab shows after a
 * chain of checks. The checks are driven by LiveData observers. checkBasicInfo starts the chain. A
 * true reg value triggers refreshList, and a true allPass value requests the user's project list.
 * The project observer picks a project, saves it to preferences, RuntimeCache and the
 * interceptor's static fields, and requests a cloud URL. If a URL comes back, a web page opens,
 * and its result decides the tab. Every failure ends in startMainTab(false), which shows introduce
 * content. Success ends in startMainTab(true), which shows the home fragment.
 */
package com.solvezo.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.doctorip.personal.DoctorSingletonPersonalFragment;
import com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonMainFragment;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends Hilt_MainActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout mTabBar;
    /**
     * Maps tab tags to fragments. "home" has no tab of its own and is reached only when
     * startMainTab retags the first tab.
     */
    private Map<String,Fragment> mTabFragments;
    /**
     * Tag of the fragment currently in the container. It is null until the first successful
     * replace, so the first selection always commits.
     */
    private String mCurrentTag;

    private UserDetailViewModel mUserDetailViewModel;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;

    private CheckSignLogicViewModel mCheckSignLogicViewModel;

    private VideoQuantityTagViewModel videoQuantityTagViewModel;

    /**
     * Receives the result of the project picker screen.
     */
    private ActivityResultLauncher<Intent> mProjectLauncher;
    /**
     * Receives the result of the web page opened from the cloud URL response.
     */
    private ActivityResultLauncher<Intent> mSignUpLauncher;

    protected SharedPreferenceUtil spu;
    private int mIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.docip_app_main_activity);
        spu = SharedPreferenceUtil.getInstance(context);
        final ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        mProjectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A null result or any code other than RESULT_OK leads to introduce content.
            startMainTab(!(result == null || result.getResultCode() != Activity.RESULT_OK));
        });
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only RESULT_OK moves the user to home content. Any other result leaves the tab as it
            // is.
            if (result.getResultCode() == Activity.RESULT_OK) {
                startMainTab(true);
            }
        });
        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);


        // Chooses the project to enter from the project list response, then requests its cloud
        // URL.
        videoQuantityTagViewModel
                .getProjectResp()
                .observe(this, resp -> {
                    // Always false here. The voter branch stores its negation (true), while the
                    // reject and back branches store it unchanged. The saved flag therefore
                    // records whether the chosen project came from the voter list.
                    Boolean doctoerIdLife = false;
                    if (resp != null) {
                        // The lists are copied with null checks, so a missing list counts as zero
                        // projects.
                        List<ProjectInfo> voterList = new ArrayList<>();
                        List<ProjectInfo> rejectList = new ArrayList<>();
                        List<ProjectInfo> backList = new ArrayList<>();
                        if (resp.getData1() != null) {
                            voterList.addAll(resp.getData1());
                        }
                        if (resp.getData3() != null) {
                            rejectList.addAll(resp.getData3());
                        }
                        if (resp.getRejectProjects() != null) {
                            backList.addAll(resp.getRejectProjects());
                        }

                        final int countVoter = voterList.size();
                        final int countReject = rejectList.size();
                        final int countBack = backList.size();
                        // The previously used project wins. Otherwise the first voter project is
                        // taken, then the first reject project, then the first back project.
                        if (countVoter != 0 || countReject != 0 || countBack != 0) {
                            if (selectLastProjectAndEnter(voterList, rejectList)) {
                            } else if (!voterList.isEmpty()) {
                                ProjectInfo item = voterList.get(0);
                                spu.save("doctorIdCompanyId", item.getCompanyId());
                                // The key value joins the user id and company id with a hyphen;
                                // for example, user 42 and company 7 give "42-7".
                                // selectLastProjectAndEnter compares against this format.
                                spu.save("dip-user-last-project", userId + "-" + item.getCompanyId());
                                spu.save("doctorIdProjectName", item.getCompanyName());
                                spu.save("doctoerIdLife", !doctoerIdLife);
                                RuntimeCache.getInstance().put("docip-current-project", item);
                                VideoServiceUserInfoInterceptor.sCompanyID = item.getCompanyId();
                                VideoServiceUserInfoInterceptor.sSignType = item.getSignType();
                                VideoServiceUserInfoInterceptor.sEnlistTypeId = item.getDoctorEnlistTypeId();
                                mIndex = 1;
                                CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                                cloudProtocolRequest.setUserId(userId + "");
                                cloudProtocolRequest.setCompanyId(item.getCompanyId() + "");
                                cloudProtocolRequest.setDoctorenlistTypeid("");
                                cloudProtocolRequest.setSignType(item.getSignType() + "");
                                // The response arrives through the getYzhInfoResp observer below,
                                // which decides the tab.
                                videoQuantityTagViewModel.getCloudUrl(cloudProtocolRequest);
                            } else if (!rejectList.isEmpty()) {
                                ProjectInfo item = rejectList.get(0);
                                spu.save("doctorIdCompanyId", item.getCompanyId());
                                spu.save("dip-user-last-project", userId + "-" + item.getCompanyId());
                                spu.save("doctorIdProjectName", item.getCompanyName());
                                spu.save("doctoerIdLife", doctoerIdLife);
                                RuntimeCache.getInstance().put("docip-current-project", item);
                                VideoServiceUserInfoInterceptor.sCompanyID = item.getCompanyId();
                                VideoServiceUserInfoInterceptor.sSignType = item.getSignType();
                                VideoServiceUserInfoInterceptor.sEnlistTypeId = item.getDoctorEnlistTypeId();
                                mIndex = 1;
                                CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                                cloudProtocolRequest.setUserId(userId + "");
                                cloudProtocolRequest.setCompanyId(item.getCompanyId() + "");
                                cloudProtocolRequest.setDoctorenlistTypeid("");
                                cloudProtocolRequest.setSignType(item.getSignType() + "");
                                videoQuantityTagViewModel.getCloudUrl(cloudProtocolRequest);
                            } else if (!backList.isEmpty()) {
                                ProjectInfo item = backList.get(0);
                                spu.save("doctorIdCompanyId", item.getCompanyId());
                                spu.save("dip-user-last-project", userId + "-" + item.getCompanyId());
                                spu.save("doctorIdProjectName", item.getCompanyName());
                                spu.save("doctoerIdLife", doctoerIdLife);
                                RuntimeCache.getInstance().put("docip-current-project", item);
                                VideoServiceUserInfoInterceptor.sCompanyID = item.getCompanyId();
                                VideoServiceUserInfoInterceptor.sSignType = item.getSignType();
                                VideoServiceUserInfoInterceptor.sEnlistTypeId = item.getDoctorEnlistTypeId();
                                mIndex = 1;
                                CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                                cloudProtocolRequest.setUserId(userId + "");
                                cloudProtocolRequest.setCompanyId(item.getCompanyId() + "");
                                cloudProtocolRequest.setDoctorenlistTypeid("");
                                cloudProtocolRequest.setSignType(item.getSignType() + "");
                                videoQuantityTagViewModel.getCloudUrl(cloudProtocolRequest);
                            } else {
                                Intent projectIntent = new Intent(context, MultiProjectActivity.class);
                                mProjectLauncher.launch(projectIntent);
                            }

                        } else {
                            // With no voter, reject or back projects, the user gets the introduce
                            // content.
                            startMainTab(doctoerIdLife);
                        }
                    } else {
                        // A null response only shows a toast. startMainTab is not called, so the
                        // first tab keeps whatever it showed.
                        Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                    }

                });

        // Handles the cloud URL response. A non-empty URL opens a web page whose result comes back
        // through mSignUpLauncher.
        videoQuantityTagViewModel
                .getYzhInfoResp()
                .observe(this, resp -> {

                    if (resp != null && !TextUtils.isEmpty(resp.getUrl())) {
                        String appVerName = VersionManage.getAppVersionName(this);
                        Intent intent = new Intent();
                        intent.putExtra("url", resp.getUrl());
                        intent.putExtra("extra_with_cache", false);
                        // The user agent string joins the manufacturer, model, user id, user name
                        // and app version with hyphens, and ends with a trailing hyphen.
                        intent.putExtra("uaInfo", "yzjweb-android-" + android.os.Build.MANUFACTURER
                                + "-" + android.os.Build.MODEL + "-"
                                + userId + "-" + userName + "-"
                                + appVerName + "-"+"");
                        intent.putExtra("uid", userId);
                        intent.putExtra("ver", appVerName);
                        String versionName = VersionManage.getAppVersionName(context);
                        JSONObject appInfo = new JSONObject();
                        // JSON errors are swallowed, so appInfo is still sent with whatever keys
                        // were put before the failure.
                        try {
                            appInfo.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                            appInfo.put("platform", "android");
                            appInfo.put("app_ver_code", versionName);
                            appInfo.put("version", "13.6");
                            appInfo.put("source", "yk");
                            appInfo.put("user_id", userId);
                            appInfo.put("userid", userId);
                            appInfo.put("usertoken", token);
                            appInfo.put("username", userName);
                        } catch (Exception e) {
                        }
                        intent.putExtra("appInfo", appInfo.toString());
                        // The router receives only the intent's extras, not the intent itself. The
                        // page's result is delivered to mSignUpLauncher.
                        FeatureRouter
                                .getInstance()
                                .startComponentForResult("/web/x5/simple", mSignUpLauncher, intent.getExtras());
                    } else {
                        // A null response or an empty URL skips the web page and goes straight to
                        // home content.
                        startMainTab(true);
                    }


                });
        videoQuantityTagViewModel
                .getErrorMsg()
                .observe(this, msg -> {
                    // Any error from this view model shows its message and falls back to introduce
                    // content.
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    startMainTab(false);
                });

        mMultiContractLogicViewModel.getAllPass().observe(this, allPass -> {

            // A true value requests the project list, which feeds the getProjectResp observer.
            if (allPass) {
                videoQuantityTagViewModel.getProjectList(userId);
            } else {
                startMainTab(false);
            }
        });
        mMultiContractLogicViewModel.getReg().observe(this, reg -> {
            // A true value refreshes the list, and the allPass observer above reacts to the
            // result.
            if (reg) {
                mMultiContractLogicViewModel.refreshList();
            } else {
                startMainTab(false);
            }
        });
        mMultiContractLogicViewModel.getErrorInfo().observe(this, errorInfo -> {
            // The tab switch happens before the toast, and a null stateMessage skips only the
            // toast.
            startMainTab(false);
            if (errorInfo.stateMessage != null) {
                Toast.makeText(getApplication(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        mUserDetailViewModel = new ViewModelProvider(this, factory).get(UserDetailViewModel.class);
        // The user detail is only logged. Nothing else in this activity reads it.
        mUserDetailViewModel.getUserDetail().observe(this, loginUser -> {
            Log.d("DOCIP", "loginUser: " + loginUser);
        });

        // Each fragment is created once and reused for every replace of that tag.
        mTabFragments = new HashMap<>();
        mTabFragments.put("introduce", new IntroduceFragment());
        mTabFragments.put("home", new DoctorSingletonMainFragment());
        mTabFragments.put("personal",new DoctorSingletonPersonalFragment());

        mTabBar = findViewById(R.id.docip_app_main_tab_bar);
        if (mTabBar != null) {
            // TabLayout selects the first tab added, but the listener is registered only at the
            // end of this block. No fragment is shown until startMainTab selects a tab.
            TabLayout.Tab introduceTab = mTabBar.newTab();
            introduceTab.setTag("introduce").setText("首页").setIcon(R.drawable.main_tab_home_icon);
            mTabBar.addTab(introduceTab);

            TabLayout.Tab personalTab = mTabBar.newTab();
            personalTab.setTag("personal").setText("我的").setIcon(R.drawable.main_tab_personal_icon);
            mTabBar.addTab(personalTab);
            mTabBar.addOnTabSelectedListener(this);
        }
        // These static fields are filled in before checkBasicInfo starts the chain that issues the
        // project and cloud URL requests.
        VideoServiceUserInfoInterceptor.sAppVerCode = VersionManage.getVersionName(this);
        FeatureRouter.sAppVerName =  VideoServiceUserInfoInterceptor.sAppVerCode;
        FeatureRouter.sAppType = "1";
        VideoServiceUserInfoInterceptor.sUserId = userId;
        VideoServiceUserInfoInterceptor.sUserName = userName;
        VideoServiceUserInfoInterceptor.sUserToken = token;
        // Starts the check chain. All observers are already registered, so no emitted value is
        // missed.
        mMultiContractLogicViewModel.checkBasicInfo(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only String tags are handled. A tab with any other tag, or a tag not in mTabFragments,
        // changes nothing.
        Object tagObject = tab.getTag();
        if (tagObject instanceof String) {
            String tag = (String) tagObject;
            // Reselecting the fragment already shown would replace it with itself, so matching
            // tags are skipped.
            if (!tag.equals(mCurrentTag)) {
                Fragment fragment = mTabFragments.get(tag);
                if (fragment != null) {
                    try {
                        FragmentTransaction _transaction = getSupportFragmentManager().beginTransaction();
                        _transaction.replace(R.id.docip_app_main_container, fragment, tag);
                        _transaction.commit();
                        // This runs only after commit returns. If commit throws, mCurrentTag keeps
                        // its old value, and a later selection retries the replace.
                        mCurrentTag = tag;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Object tagObject = tab.getTag();
        if (tagObject instanceof String) {
            String tag = (String) tagObject;
            if (!tag.equals(mCurrentTag)) {
                Fragment fragment = mTabFragments.get(tag);
                if (fragment != null) {
                    try {
                        FragmentTransaction _transaction = getSupportFragmentManager().beginTransaction();
                        _transaction.replace(R.id.docip_app_main_container, fragment, tag);
                        _transaction.commit();
                        mCurrentTag = tag;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Shows the home fragment for a full user and introduce content otherwise. It does this by
     * rewriting the first tab's tag and selecting that tab, which routes through onTabSelected or
     * onTabReselected. For example, startMainTab(true) retags the first tab as "home", and the
     * reselection replaces the container with DoctorSingletonMainFragment.
     */
    private void startMainTab(boolean isFullUser) {
        if (mTabBar.getTabCount() > 0) {
            TabLayout.Tab introduceTab = mTabBar.getTabAt(0);
            if (introduceTab != null) {
                introduceTab.setTag(isFullUser ? "home" : "introduce");
                mTabBar.selectTab(introduceTab);
            }
        }
    }

    /**
     * Re-enters the project saved in preferences if it is still in the voter or reject list. In
     * that case it saves the project, issues the cloud URL request and returns true. The back list
     * is not searched, so a saved project found only there returns false.
     */
    private boolean selectLastProjectAndEnter(List<ProjectInfo> voterList, List<ProjectInfo> rejectList) {
        String lastProject = spu.loadStrPrefer("dip-user-last-project");
        int lastProjectCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        boolean doctoerIdLife = false;
        // A missing company id ends the lookup, and the caller falls back to the first project of
        // the lists.
        if (lastProjectCompanyId <= 0) {
            return false;
        }
        if (lastProject == null || lastProject.isEmpty()) {
            // If no key string is saved, it is rebuilt from the saved company id. For example,
            // user 42 with saved company 7 gives "42-7".
            lastProject = userId + "-" + lastProjectCompanyId;
        }
        ProjectInfo adapterItem = null;
        // Voter projects are matched first, and a match marks the life flag true.
        for (ProjectInfo item : voterList) {

            if ((userId + "-" + item.getCompanyId()).equals(lastProject)) {
                adapterItem = item;
                doctoerIdLife = true;
                break;
            }
        }
        if (adapterItem == null) {
            // Reject projects are matched only when no voter matches, and a match keeps the flag
            // false.
            for (ProjectInfo item : rejectList) {
                if ((userId + "-" + item.getCompanyId()).equals(lastProject)) {
                    adapterItem = item;
                    break;
                }
            }
        }
        if (adapterItem == null) {
            return false;
        }
        spu.save("doctorIdCompanyId", adapterItem.getCompanyId());
        spu.save("doctorIdProjectName", adapterItem.getCompanyName());
        spu.save("doctoerIdLife", doctoerIdLife);
        RuntimeCache.getInstance().put("docip-current-project", adapterItem);
        VideoServiceUserInfoInterceptor.sCompanyID = adapterItem.getCompanyId();
        VideoServiceUserInfoInterceptor.sSignType = adapterItem.getSignType();
        VideoServiceUserInfoInterceptor.sEnlistTypeId = adapterItem.getDoctorEnlistTypeId();
        mIndex = 1;
        CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
        cloudProtocolRequest.setUserId(userId + "");
        cloudProtocolRequest.setCompanyId(adapterItem.getCompanyId() + "");
        cloudProtocolRequest.setDoctorenlistTypeid("");
        cloudProtocolRequest.setSignType(adapterItem.getSignType() + "");
        // As in the caller's branches, the result arrives through the getYzhInfoResp observer.
        videoQuantityTagViewModel.getCloudUrl(cloudProtocolRequest);
        return true;
    }

}
