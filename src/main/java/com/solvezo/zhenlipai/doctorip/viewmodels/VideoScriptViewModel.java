/*
 * fetchScriptDetail first clears the error flag, then either fails at once when there is no
 * service or no active network, or enqueues a request. That request's callback, wrapped in
 * CommonCallback, either caches and posts a script or sets the error flag. Results go through
 * postValue, so the callback may run off the main thread. A failure does not clear
 * mScriptDetailData, so an earlier script stays visible.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.ScriptDetailData;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * The script a task's video was shot with (api/v2/video/script_detail). A fetched script is also
 * kept in RuntimeCache under "video-detail-script-&lt;item id&gt;", where the task screen looks first.
 */
@HiltViewModel
public class VideoScriptViewModel extends ViewModel {

    private final MutableLiveData<ScriptDetailData> mScriptDetailData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFetchError = new MutableLiveData<>();
    private final VideoService mService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public VideoScriptViewModel(VideoService service, NetworkChecker networkChecker) {
        mService = service;
        mNetworkChecker = networkChecker;
    }

    public LiveData<ScriptDetailData> getScriptDetailData() {
        return mScriptDetailData;
    }

    /** True after a failed fetch; reset when a fetch starts. */
    public LiveData<Boolean> getFetchError() {
        return mFetchError;
    }

    public void fetchScriptDetail(long videoListDetailId) {
        // Reset with setValue before the checks, so an immediate failure shows observers false and
        // then true.
        mFetchError.setValue(false);
        // A null checker skips the network test; a null service always fails without a request.
        if (mService == null || (mNetworkChecker != null && !mNetworkChecker.hasActiveNetwork())) {
            mFetchError.setValue(true);
            return;
        }
        mService.fetchScriptDetail(videoListDetailId).enqueue(new CommonCallback<>(
                new VideoNetworkCallback<ScriptDetailData>() {
                    @Override
                    public void onServiceSuccess(ScriptDetailData data) {
                        // A success without data counts as a failure.
                        if (data == null) {
                            mFetchError.postValue(true);
                            return;
                        }
                        // Cached before posting, under the id the fetch was called with, so
                        // readers of the cache can find it as soon as observers see it.
                        RuntimeCache.getInstance().put("video-detail-script-" + videoListDetailId, data);
                        mScriptDetailData.postValue(data);
                    }

                    @Override
                    public void onStatusError(int status, String message) {
                        mFetchError.postValue(true);
                    }

                    @Override
                    public void onNetworkError(int statusCode, String message, String errorBody) {
                        mFetchError.postValue(true);
                    }
                }));
    }
}
