package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

/**
 * Download records of the user: the local database and the download endpoints of VideoService.
 */
public class DownloadRecordRepository {

    public static final int RECORD_TYPE_DOWNLOADS = 2;

    private final DoctorIpDatabase mDatabase;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public DownloadRecordRepository(DoctorIpDatabase database, VideoService apiService,
                                    NetworkChecker networkChecker) {
        mDatabase = database;
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    /**
     * A page of the user's download records (list_status 2), with the same clamping and error
     * codes as the upload records: page at least 1, size 10..20 else 10, -3 offline, -2 without a
     * service.
     */
    public void queryRecords(long page, long pageSize, int companyId,
                             VideoNetworkCallback<ListPageResponse<OperationRecord>> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (page < 1) {
            page = 1;
        }
        if (pageSize > 20 || pageSize < 10) {
            pageSize = 10;
        }
        if (mApiService != null) {
            mApiService.queryMyRecordsV2(RECORD_TYPE_DOWNLOADS, 0, page, pageSize, companyId)
                    .enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }
}
