/*
 * Loads shoot-remind data for a keyword and marks a keyword's remind on the server through the
 * injected VideoService. Loading follows the usual order: network check, service null check, then
 * an enqueued request whose result goes to the callback. Marking is fire-and-forget.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.ShootRemindResp;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class ShootRemindRepository {

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public ShootRemindRepository(VideoService apiService, NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    public void loadShootRemind(String keyword, VideoNetworkCallback<ShootRemindResp> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.queryShootRemind(keyword).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * Gives no feedback at all. With no network or no service the request is silently skipped.
     * Otherwise the response goes to a CommonCallback holding no listener, so the caller cannot
     * learn whether the mark succeeded.
     */
    public void markShootRemind(String keyword) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            return;
        }
        if (mApiService != null) {
            mApiService.markShootRemind(keyword).enqueue(new CommonCallback<>(null));
        }
    }
}
