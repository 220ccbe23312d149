/*
 * Fetches the paged script history list and asks the server to add a script to that history, both
 * through the injected VideoService. Results arrive asynchronously through a VideoNetworkCallback.
 * Each method first checks connectivity, then checks that the service exists, and only then
 * enqueues the request wrapped in CommonCallback.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

/**
 * Both methods report failure the same way, and in neither case is a request sent. With no active
 * network they report code -3 and an empty error body. With a null service they report code -2 and
 * a null body. A null callback only suppresses these reports.
 */
public class ScriptHistoryRepository {

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public ScriptHistoryRepository(VideoService apiService, NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    public void queryScriptHistoryList(Context context, long page, long pageSec,
                                       String keyword, VideoNetworkCallback<ListPageResponse<ScriptItem>> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            // The list type id is read from the interceptor's static field when this method runs,
            // so whatever value it holds at that moment goes out with the request.
            mApiService.queryScriptHistory(page, pageSec,
                    VideoServiceUserInfoInterceptor.sEnlistTypeId,
                    keyword).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    public void updateScriptToHistory(Context context, String id, VideoNetworkCallback<Object> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.updateScriptToHistory(id).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }
}
