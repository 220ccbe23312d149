package com.solvezo.zhenlipai.doctorip.signature3;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The sign-state checks run before the doctor's main content: the sign check (registered or not),
 * the feature update check and the user's contracts. Every request posts mLoading true and then
 * false on every outcome; failures go to mErrorInfo with the source "checkSign", "update" or
 * "refresh". All updates use postValue, so callbacks may arrive on any thread.
 */
public class MultiContractLogicViewModel extends ViewModel {

    /** Contract status: to be signed (stopped). */
    public static final int CONTRACT_STOP = -1;
    /** Contract status: in force. */
    public static final int CONTRACT_TAKE = 0;

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final MutableLiveData<SignCheckResult> mCheckSignResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBadCheckSign = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mReg = new MutableLiveData<>();
    private final MutableLiveData<FeatureUpdate> mFeatureUpdate = new MutableLiveData<>();
    private final MutableLiveData<MultiContractResp> mContractResp = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBadList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mAllPass = new MutableLiveData<>();

    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    @Inject
    public MultiContractLogicViewModel(final SavedStateHandle savedStateHandle, final NetworkChecker networkChecker, final VideoService apiService) {
        mStateHandle = savedStateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }

    /**
     * Asks whether the user is a registered (signed-up) doctor. The result goes to
     * getCheckSignResult, and getReg is true when its regFlag is above 0.
     */
    public void checkBasicInfo(Context context) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mBadCheckSign.postValue(true);
            mErrorInfo.postValue(new ErrorInfo("checkSign", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        mApiService.checkDoctorSign().enqueue(new CommonCallback<>(new VideoNetworkCallback<SignCheckResult>() {
            @Override
            public void onNetworkError(int code, String msg, String errorBody) {
                mLoading.postValue(false);
                mBadCheckSign.postValue(true);
                mErrorInfo.postValue(new ErrorInfo("checkSign", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int status, String status_info) {
                mLoading.postValue(false);
                mBadCheckSign.postValue(true);
                mErrorInfo.postValue(new ErrorInfo("checkSign", "api", status_info == null ? "网络状况不佳，请稍后再试" : status_info));
            }

            @Override
            public void onServiceSuccess(SignCheckResult result) {
                mLoading.postValue(false);
                if (result == null) {
                    mBadCheckSign.postValue(true);
                    mErrorInfo.postValue(new ErrorInfo("checkSign", "api", "网络状况不佳，请稍后再试"));
                    return;
                }
                mBadCheckSign.postValue(false);
                mCheckSignResult.postValue(result);
                mReg.postValue(result.getRegFlag() > 0);
            }
        }));
    }

    /**
     * Asks whether a newer version of the app exists; the answer goes to getFeatureUpdate. A failed
     * check posts an update that needs nothing (state 0), so the flow goes on.
     */
    public void checkFeatureUpdate() {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("update", "network", "网络状况不佳，请稍后再试"));
            mFeatureUpdate.postValue(new FeatureUpdate());
            return;
        }
        mLoading.postValue(true);
        mApiService.checkFeatureUpdate().enqueue(new CommonCallback<>(new VideoNetworkCallback<FeatureUpdate>() {
            @Override
            public void onNetworkError(int code, String msg, String errorBody) {
                mLoading.postValue(false);
                mFeatureUpdate.postValue(new FeatureUpdate());
            }

            @Override
            public void onStatusError(int status, String status_info) {
                mLoading.postValue(false);
                mFeatureUpdate.postValue(new FeatureUpdate());
            }

            @Override
            public void onServiceSuccess(FeatureUpdate update) {
                mLoading.postValue(false);
                mFeatureUpdate.postValue(update != null ? update : new FeatureUpdate());
            }
        }));
    }

    /**
     * Loads the user's contracts. The response goes to getContractResp; getAllPass is true when at
     * least one contract is in force, getBadList when the list could not be had or is empty.
     */
    public void refreshList() {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mBadList.postValue(true);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        Map<String, String> auth = new HashMap<>();
        auth.put("user_id", String.valueOf(VideoServiceUserInfoInterceptor.sUserId));
        mApiService.getMultiContractList(auth).enqueue(new CommonCallback<>(new VideoNetworkCallback<MultiContractResp>() {
            @Override
            public void onNetworkError(int code, String msg, String errorBody) {
                mLoading.postValue(false);
                mBadList.postValue(true);
                mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int status, String status_info) {
                mLoading.postValue(false);
                mBadList.postValue(true);
                mErrorInfo.postValue(new ErrorInfo("refresh", "api", status_info == null ? "网络状况不佳，请稍后再试" : status_info));
            }

            @Override
            public void onServiceSuccess(MultiContractResp resp) {
                mLoading.postValue(false);
                if (resp == null) {
                    resp = new MultiContractResp();
                }
                List<MultiContractItem> list = resp.getContractList();
                boolean pass = false;
                if (list != null) {
                    for (MultiContractItem item : list) {
                        if (item.getStatus() == CONTRACT_TAKE) {
                            pass = true;
                            break;
                        }
                    }
                }
                mBadList.postValue(list == null || list.isEmpty());
                mContractResp.postValue(resp);
                mAllPass.postValue(pass);
            }
        }));
    }

    /** Lets a screen show an error of its own through the same channel. */
    public void reportError(ErrorInfo errorInfo) {
        mErrorInfo.postValue(errorInfo);
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<SignCheckResult> getCheckSignResult() {
        return mCheckSignResult;
    }

    public LiveData<Boolean> getBadCheckSign() {
        return mBadCheckSign;
    }

    public LiveData<Boolean> getReg() {
        return mReg;
    }

    public LiveData<FeatureUpdate> getFeatureUpdate() {
        return mFeatureUpdate;
    }

    public LiveData<MultiContractResp> getContractResp() {
        return mContractResp;
    }

    public LiveData<Boolean> getBadList() {
        return mBadList;
    }

    public LiveData<Boolean> getAllPass() {
        return mAllPass;
    }
}
