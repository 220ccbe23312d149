/*
 * Turns the live query of the current user's unfinished upload rows into a TransportInfo,
 * recomputed whenever those rows change. The user is read once, when loadTransportInfo is called,
 * so a later login or logout needs a new call. Callers must allow for a null return.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.TransportInfo;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.database.UploadRecordDao;

import java.util.List;

import javax.inject.Inject;

/**
 * The transport badge's counts for the logged-in user, from the upload records in
 * DoctorIpDatabase: uploading (waiting or in progress) and paused. Downloads keep no local rows, so
 * their counts stay 0.
 */
public class TransportRepository {

    private final DoctorIpDatabase mDatabase;
    private final LoginUserRepository mLoginUserRepository;

    @Inject
    public TransportRepository(DoctorIpDatabase database, LoginUserRepository loginUserRepository) {
        mDatabase = database;
        mLoginUserRepository = loginUserRepository;
    }

    /**
     * Follows the user's unfinished upload rows; null when nobody is logged in.
     */
    public LiveData<TransportInfo> loadTransportInfo() {
        // Read only at call time, and the returned LiveData keeps following this user.
        LoginUser user = mLoginUserRepository.loadUser();
        if (user == null || mDatabase == null) {
            return null;
        }
        UploadRecordDao dao = mDatabase.getUploadRecordDao();
        if (dao == null) {
            return null;
        }
        // MediatorLiveData follows its source only while it has active observers, so the counts
        // update only while observed.
        MediatorLiveData<TransportInfo> result = new MediatorLiveData<>();
        result.addSource(dao.queryUploadRecordsByUserUnfinished(user.getUserId()),
                records -> result.setValue(count(records)));
        return result;
    }

    /**
     * Rows in the states waiting, processing, pause and processing give uploading 3 and paused 1.
     * Rows in any other state count toward neither, and a null list gives 0 and 0.
     */
    private static TransportInfo count(List<UploadRecord> records) {
        TransportInfo info = new TransportInfo();
        int uploading = 0;
        int paused = 0;
        if (records != null) {
            for (UploadRecord record : records) {
                int state = record.getUploadState();
                if (state == UploadRecord.UPLOAD_STATE_WAITING || state == UploadRecord.UPLOAD_STATE_PROCESSING) {
                    uploading++;
                } else if (state == UploadRecord.UPLOAD_STATE_PAUSE) {
                    paused++;
                }
            }
        }
        info.setUploadingCount(uploading);
        info.setUploadPausedCount(paused);
        return info;
    }
}
