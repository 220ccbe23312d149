/*
 * Fetches one page of contracts from VideoService after checking connectivity. The answer reaches
 * the caller's callback asynchronously through CommonCallback. Page and pageSize are passed
 * through as given, without the clamping done for download records.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.ContractPageResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;

import javax.inject.Inject;

/**
 * The user's signed contracts, page by page.
 */
public class ContractRepository {

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public ContractRepository(VideoService apiService, NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    /**
     * Offline gives -3 and no request. A missing service gives -2.
     */
    public void loadContractList(long page, long pageSize,
                                 VideoNetworkCallback<ContractPageResponse<MultiContractItem>> callback) {
        // Checked before the service, so being offline reports -3 even when the service is
        // missing. This case passes an empty errorBody, while the -2 case passes null.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            // Returns before any response. Success and server errors come back later through
            // CommonCallback.
            mApiService.getContractList(page, pageSize).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }
}
