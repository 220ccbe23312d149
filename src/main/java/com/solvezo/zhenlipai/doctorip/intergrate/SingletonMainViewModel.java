/*
 * Loads home data for a company id and exposes three streams: the data, a refreshing flag and the
 * last error. refreshData checks connectivity first, then enqueues home_data wrapped in
 * CommonCallback. Each outcome clears the refreshing flag before posting either the data or an
 * ErrorInfo tagged "refresh".
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.DocipHomeBean;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

/**
 * The home screen's counters and banner data for the current project. homeRefreshing is true
 * while a request runs; failures go to errorInfo and leave the last data.
 */
public class SingletonMainViewModel extends ViewModel {
    /**
     * Updated only with postValue, so the callbacks can set them from any thread; observers see
     * the value on the main thread.
     */
    private final MutableLiveData<DocipHomeBean> mHomeData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mHomeRefreshing = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public SingletonMainViewModel(VideoService apiService, NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    public void refreshData(int companyId) {
        // Offline, no request is sent: refreshing is set to false and a "network" error is posted,
        // while the last data stays.
        if (!mNetworkChecker.hasActiveNetwork()) {
            mHomeRefreshing.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        // Set before the call is enqueued, and every callback path below sets it back to false.
        mHomeRefreshing.postValue(true);
        mApiService.home_data(companyId).enqueue(new CommonCallback<>(new VideoNetworkCallback<DocipHomeBean>() {
            @Override
            public void onServiceSuccess(DocipHomeBean data) {
                mHomeRefreshing.postValue(false);
                mHomeData.postValue(data);
            }

            @Override
            public void onStatusError(int status, String message) {
                mHomeRefreshing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("refresh", "api", message));
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                mHomeRefreshing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            }
        }));
    }

    /**
     * The getters return the mutable fields typed as LiveData, so callers can observe but not
     * post.
     */
    public LiveData<DocipHomeBean> getHomeData() {
        return mHomeData;
    }

    public LiveData<Boolean> getHomeRefreshing() {
        return mHomeRefreshing;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
