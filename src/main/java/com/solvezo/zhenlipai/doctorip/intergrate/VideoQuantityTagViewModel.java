/*
 * Holds the network calls behind the project list and project entry screens and exposes their
 * results and errors as LiveData. Each public request checks the network first; without a network
 * it only clears loading and posts a refresh network error. With a network it posts loading true
 * and enqueues a VideoService call. Each callback then posts loading false plus either the result
 * or errorMsg and ErrorInfo. Both remaining-quantity calls also merge the response's configRule
 * into the ProjectInfo cached under docip-current-project, the same key ShootRemindGate reads.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.CompanyProjectResp;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectMenu;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.Map;

import javax.inject.Inject;

public class VideoQuantityTagViewModel extends ViewModel {
    /**
     * Error events for the view. The first ErrorInfo argument is checkUpdate for quantity calls,
     * and refresh for the other calls and for every offline case.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    private final MutableLiveData<Integer> errorStatus = new MutableLiveData<>();
    /**
     * Quantity result: the merged server data on success, or a SurplusData built with false on any
     * failure of getQuantity or checkProjectMenu.
     */
    private final MutableLiveData<SurplusData> mSurplusData = new MutableLiveData<>();
    /**
     * Receives the menu passed to checkProjectMenu once the server quantity check succeeds.
     */
    private final MutableLiveData<ProjectMenu> mProjectMenuPassCheck = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasSigned = new MutableLiveData<>();
    /**
     * Latest project list response from getProjectList.
     */
    private final MutableLiveData<CompanyProjectResp<ProjectInfo>> mProjectResp = new MutableLiveData<>();
    private final MutableLiveData<YzhInfo> yzhInfoResp = new MutableLiveData<>();


    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    @Inject
    public VideoQuantityTagViewModel(final SavedStateHandle savedStateHandle, final NetworkChecker networkChecker, final VideoService apiService) {
        mStateHandle = savedStateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }

    /** scriptId/scriptIdType 缺省时走原 queryRemainderGood 接口。 */
    public void getQuantity(int userid, int company_id) {
        getQuantity(userid, company_id, null, null);
    }

    /**
     * 查询项目剩余数量。
     * 入参 scriptId/scriptIdType 均非空且不为 "0" 时走带脚本参数的查询接口，
     * 否则走原查询。
     */
    public void getQuantity(int userid,
                            int company_id,
                            String scriptId,
                            String scriptIdType) {
        // The network is checked only once, up front; a connection lost after this point is
        // reported through onNetworkError instead.
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            // Both ids must be non-null, non-empty and not "0". For example, scriptId "12" with
            // scriptIdType "0" still uses queryRemainderGood.
            boolean useScriptApi = scriptId != null && !scriptId.isEmpty()
                    && !"0".equals(scriptId)
                    && scriptIdType != null && !scriptIdType.isEmpty()
                    && !"0".equals(scriptIdType);
            (useScriptApi
                    ? mApiService.queryRemainderGoodWithScript(userid, company_id,
                        VideoServiceUserInfoInterceptor.sSignType,
                        VideoServiceUserInfoInterceptor.sEnlistTypeId,
                        scriptId, scriptIdType)
                    : mApiService.queryRemainderGood(userid, company_id,
                        VideoServiceUserInfoInterceptor.sSignType,
                        VideoServiceUserInfoInterceptor.sEnlistTypeId))
                .enqueue(
                new CommonCallback<>(new VideoNetworkCallback<SurplusData>() {
                        // On failure, a SurplusData built with false is posted so observers still
                        // get a value, and loading is cleared before the error event.
                        @Override
                        public void onNetworkError(int code, String msg, String errorBody) {
                            errorMsg.postValue(msg);
                            errorStatus.postValue(code);
                            mSurplusData.postValue(new SurplusData(false));
                            mLoading.postValue(false);
                            mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
                        }

                        @Override
                        public void onStatusError(int status, String status_info) {
                            // errorStatus receives the server status here but the transport code
                            // in onNetworkError, both through the same LiveData.
                            errorMsg.postValue(status_info);
                            errorStatus.postValue(status);
                            mSurplusData.postValue(new SurplusData(false));
                            mLoading.postValue(false);
                            // A null status_info falls back to the generic network message in
                            // ErrorInfo, while errorMsg still receives null.
                            mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", status_info == null ? "网络状况不佳，请稍后再试" : status_info));
                        }

                        @Override
                        public void onServiceSuccess(SurplusData surplus) {
                            mLoading.postValue(false);
                            // A null body is replaced by an empty SurplusData, so observers always
                            // get an object on success.
                            if(surplus == null){
                                surplus = new SurplusData();
                            }
                            // Every successful result is marked as uploadable before the config
                            // rule is merged and the value is posted.
                            surplus.setCanUpload(true);
                            // Merging runs synchronously before the post, so code reading the
                            // cached project when the observer fires already sees the new rule.
                            applySurplusConfigRuleToCurrentProject(surplus);
                            mSurplusData.postValue(surplus);
                        }
                    })
            );
        } else {
            // Offline, loading is set to false without ever having been set to true, and
            // mSurplusData is not posted.
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * 将本次剩余数量里附带的 configRule 写入"当前进入的项目" ProjectInfo 并回写 RuntimeCache。
     */
    private void applySurplusConfigRuleToCurrentProject(SurplusData surplus) {
        if (surplus == null) {
            return;
        }
        Map<String, Object> rule = surplus.getConfigRule();
        // An absent or empty rule leaves the cached project untouched, and so does a cache entry
        // that is not a ProjectInfo.
        if (rule == null || rule.isEmpty()) {
            return;
        }
        Object cached = RuntimeCache.getInstance().get("docip-current-project");
        if (!(cached instanceof ProjectInfo)) {
            return;
        }
        ProjectInfo info = (ProjectInfo) cached;
        info.applySurplusConfigRule(rule);
        // The updated object is written back under the same key it was read from.
        RuntimeCache.getInstance().put("docip-current-project", info);
    }

    /**
     * Runs the plain quantity query as a gate before opening projectMenu. It always uses
     * queryRemainderGood without script ids, and on success it posts the menu to
     * mProjectMenuPassCheck instead of posting the surplus.
     */
    public void checkProjectMenu(int userid, int company_id, final ProjectMenu projectMenu) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            mApiService.queryRemainderGood(userid, company_id,
                            VideoServiceUserInfoInterceptor.sSignType,
                            VideoServiceUserInfoInterceptor.sEnlistTypeId)
                    .enqueue(new CommonCallback<>(new VideoNetworkCallback<SurplusData>() {
                        @Override
                        public void onNetworkError(int code, String msg, String errorBody) {
                            errorMsg.postValue(msg);
                            errorStatus.postValue(code);
                            // Failures still post a SurplusData built with false to mSurplusData,
                            // so the same observer sees a failed menu check as a failed quantity
                            // query.
                            mSurplusData.postValue(new SurplusData(false));
                            mLoading.postValue(false);
                            mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
                        }

                        @Override
                        public void onStatusError(int status, String status_info) {
                            errorMsg.postValue(status_info);
                            errorStatus.postValue(status);
                            mSurplusData.postValue(new SurplusData(false));
                            mLoading.postValue(false);
                            mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", status_info==null?"网络状况不佳，请稍后再试":status_info));
                        }

                        @Override
                        public void onServiceSuccess(SurplusData surplus) {
                            // Unlike getQuantity, a null surplus is passed straight to the merge,
                            // which returns early on null.
                            mLoading.postValue(false);
                            // 先把本次的 configRule 同步进当前项目，再放行菜单
                            applySurplusConfigRuleToCurrentProject(surplus);
                            mProjectMenuPassCheck.postValue(projectMenu);
                        }
                    }));
        } else {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Loads the user's project list from getMainProject and posts the whole response. Errors here
     * do not touch errorStatus or mSurplusData.
     */
    public void getProjectList(int userid) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            mApiService.getMainProject(userid).
                    enqueue(new CommonCallback<>(new VideoNetworkCallback<CompanyProjectResp<ProjectInfo>>() {
                        @Override
                        public void onNetworkError(int code, String msg, String errorBody) {
                            // errorMsg gets the raw message, while ErrorInfo carries a fixed
                            // user-facing text.
                            errorMsg.postValue(msg);
                            mLoading.postValue(false);
                            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                        }

                        @Override
                        public void onStatusError(int status, String status_info) {
                            errorMsg.postValue(status_info);
                            mLoading.postValue(false);
                            mErrorInfo.postValue(new ErrorInfo("refresh", "api", status_info==null?"网络状况不佳，请稍后再试":status_info));
                        }
                        @Override
                        public void onServiceSuccess(CompanyProjectResp<ProjectInfo> resp) {
                            mLoading.postValue(false);
                            mProjectResp.postValue(resp);
                        }
                    }));
        } else {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * 进入项目前获取项目信息。
     */
    public void getCloudUrl(CloudProtocolRequest cloudProtocolRequest) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            // Posts the YzhInfo returned for entering a project to yzhInfoResp.
            mApiService.enterTheProject(cloudProtocolRequest).enqueue(new CommonCallback<>(new VideoNetworkCallback<YzhInfo>() {
                @Override
                public void onNetworkError(int code, String msg, String errorBody) {
                    errorMsg.postValue(msg);
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int status, String status_info) {
                    errorMsg.postValue(status_info);
                    mLoading.postValue(false);
                    // Unlike the other calls, a null status_info is passed to ErrorInfo without
                    // the fallback message.
                    mErrorInfo.postValue(new ErrorInfo("refresh", "api", status_info));
                }

                @Override
                public void onServiceSuccess(YzhInfo resp) {
                    mLoading.postValue(false);
                    yzhInfoResp.postValue(resp);
                }
            }));

        } else {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }
    /**
     * The getters return read-only LiveData views, so only this class can post values.
     */
    public LiveData<String> getErrorMsg() {
        return errorMsg;
    }

    public LiveData<Integer> getErrorStatus() {
        return errorStatus;
    }

    public LiveData<Boolean> getHasSigned() {
        return hasSigned;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<ProjectMenu> getProjectMenuPassCheck() {
        return mProjectMenuPassCheck;
    }

    public LiveData<CompanyProjectResp<ProjectInfo>> getProjectResp() {
        return mProjectResp;
    }

    public LiveData<SurplusData> getSurplusData() {
        return mSurplusData;
    }

    public LiveData<YzhInfo> getYzhInfoResp() {
        return yzhInfoResp;
    }
}
