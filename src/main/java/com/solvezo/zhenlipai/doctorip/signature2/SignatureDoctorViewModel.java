/*
 * fetchDoctorInfo sends one sign-check request. On success it posts the result to mDoctorInfo,
 * which screens read through getDoctorInfo. Network and status errors are only logged through
 * LogReporter under "doctor_info". Nothing is posted on a failure, so observers keep the last good
 * value.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

/**
 * The signed doctor's info from the sign check, which carries the recording SDK's licence (key and
 * URL). A failed fetch goes into the log.
 */
public class SignatureDoctorViewModel extends ViewModel {

    /**
     * Holds the latest successful result; it stays null until the first success.
     */
    private final MutableLiveData<SignCheckResult> mDoctorInfo = new MutableLiveData<>();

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
        // Without an active network it returns at once, with no log and no post, so observers see
        // no change.
        if (!mNetworkChecker.hasActiveNetwork()) {
            return;
        }
        mApiService.checkDoctorSign().enqueue(new CommonCallback<>(new VideoNetworkCallback<SignCheckResult>() {
            @Override
            public void onNetworkError(int code, String msg, String errorBody) {
                // The log names the failure by kind and code, so code 500 is logged as "network
                // 500".
                mLogReporter.reportLog("doctor_info", "network " + code, msg, false);
            }

            @Override
            public void onStatusError(int status, String status_info) {
                // Same log key as a network error, told apart by the "status" prefix, e.g. "status
                // 3".
                mLogReporter.reportLog("doctor_info", "status " + status, status_info, false);
            }

            @Override
            public void onServiceSuccess(SignCheckResult result) {
                // postValue because the callback may arrive off the main thread; if several posts
                // come before delivery, only the last reaches observers.
                mDoctorInfo.postValue(result);
            }
        }));
    }

    /**
     * Handed out as LiveData, so only this class can set the value.
     */
    public LiveData<SignCheckResult> getDoctorInfo() {
        return mDoctorInfo;
    }
}
