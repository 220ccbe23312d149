package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

/**
 * The signed doctor's info from the sign check, which carries the recording SDK's licence (key and
 * URL). A failed fetch goes to getErrorInfo and into the log.
 */
public class SignatureDoctorViewModel extends ViewModel {

    private final MutableLiveData<SignCheckResult> mDoctorInfo = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private final SavedStateHandle mStateHandle;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;
    private final LogReporter mLogReporter;

    @Inject
    public SignatureDoctorViewModel(SavedStateHandle savedStateHandle, VideoService apiService,
                                    NetworkChecker networkChecker, LogReporter logReporter) {
        mStateHandle = savedStateHandle;
        mApiService = apiService;
        mNetworkChecker = networkChecker;
        mLogReporter = logReporter;
    }

    public void fetchDoctorInfo() {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("doctorInfo", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mApiService.checkDoctorSign().enqueue(new CommonCallback<>(new VideoNetworkCallback<SignCheckResult>() {
            @Override
            public void onNetworkError(int code, String msg, String errorBody) {
                mLogReporter.reportLog("doctor_info", "network " + code, msg, false);
                mErrorInfo.postValue(new ErrorInfo("doctorInfo", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int status, String status_info) {
                mLogReporter.reportLog("doctor_info", "status " + status, status_info, false);
                mErrorInfo.postValue(new ErrorInfo("doctorInfo", "api", status_info));
            }

            @Override
            public void onServiceSuccess(SignCheckResult result) {
                mDoctorInfo.postValue(result);
            }
        }));
    }

    public LiveData<SignCheckResult> getDoctorInfo() {
        return mDoctorInfo;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
