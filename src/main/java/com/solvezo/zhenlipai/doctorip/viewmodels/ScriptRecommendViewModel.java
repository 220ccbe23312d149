/*
 * Turns one "mark as shot" request into LiveData signals. updateScriptToHistory first checks the
 * relation id, then hands it with the injected Context to ScriptHistoryRepository. The repository
 * callback's three outcomes are mapped to posts: success sets the refresh flag, and a status or
 * network error becomes an ErrorInfo tagged "scr-recommend" with "api" or "network". Every write
 * uses postValue, so the callback may run on any thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;

import javax.inject.Inject;

/**
 * Marks a recommended script as shot (it then moves to the history of shot scripts). After a mark
 * getRecommendRefresh() turns true so the home screen reloads its recommended list; failures go to
 * getErrorInfo().
 */
public class ScriptRecommendViewModel extends ViewModel {
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mRecommendRefresh = new MutableLiveData<>();
    private final ScriptHistoryRepository mRepository;
    private final Context mContext;

    @Inject
    public ScriptRecommendViewModel(SavedStateHandle handle, ScriptHistoryRepository repository, Context context) {
        mRepository = repository;
        mContext = context;
    }

    public void updateScriptToHistory(String relationId) {
        // A null or empty id never reaches the repository; only an ErrorInfo tagged "ui" is
        // posted, and the refresh flag is left as it was.
        if (TextUtils.isEmpty(relationId)) {
            mErrorInfo.postValue(new ErrorInfo("scr-recommend", "ui", "脚本信息有误"));
            return;
        }
        mRepository.updateScriptToHistory(mContext, relationId, new VideoNetworkCallback<Object>() {
            @Override
            public void onServiceSuccess(Object data) {
                // The flag is only ever set to true and never reset, so an observer reacts to each
                // new post rather than to a change of value; two posts made before the main thread
                // runs are merged into one.
                mRecommendRefresh.postValue(true);
            }

            @Override
            public void onStatusError(int status, String message) {
                mErrorInfo.postValue(new ErrorInfo("scr-recommend", "api", message));
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                // The server's message and error body are dropped here; the text shown is fixed,
                // with only the status code appended in parentheses, e.g. 503 gives "…(503)".
                mErrorInfo.postValue(new ErrorInfo("scr-recommend", "network", "网络状况不佳，请检测网络(" + statusCode + ")"));
            }
        });
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getRecommendRefresh() {
        return mRecommendRefresh;
    }
}
