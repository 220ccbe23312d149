package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

/**
 * Download records of the user: the local database and the download endpoints of VideoService.
 */
public class DownloadRecordRepository {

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
}
