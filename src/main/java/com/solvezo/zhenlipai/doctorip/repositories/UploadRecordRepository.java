/*
 * Keeps the local upload-record table in step with the server and wraps the upload-related server
 * calls. Local reads return LiveData from UploadRecordDao queries. The local writes (saveRecords,
 * clear and deleteRecords) each start a new Thread and return at once, so callers cannot tell when
 * they finish or whether they failed. Server calls follow one pattern: check connectivity, check
 * the service, then enqueue with CommonCallback. The exception is fetchTencentVodSignatureSync,
 * which blocks.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.database.UploadRecordDao;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

public class UploadRecordRepository {

    public static final int RECORD_TYPE_UPLOADS = 1;

    /**
     * These are list-type values. FINISHED is also the status value that loadFinishedRecords
     * passes to the DAO query.
     */
    public static final int RECORD_LIST_TYPE_PROCESSING = 1;
    public static final int RECORD_LIST_TYPE_FINISHED = 2;

    private final DoctorIpDatabase mDatabase;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public UploadRecordRepository(DoctorIpDatabase database,
                                  VideoService apiService,
                                  NetworkChecker networkChecker) {
        mDatabase = database;
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    /**
     * Returns null instead of a LiveData when the DAO is null or the query throws, so callers must
     * null-check before observing.
     */
    public LiveData<List<UploadRecord>> loadFinishedRecords(String userId) {
        LiveData<List<UploadRecord>> liveData = null;
        try {
            UploadRecordDao dao = mDatabase.getUploadRecordDao();
            if (dao != null) {
                liveData = dao.queryUploadRecordsByUserStatus(userId, RECORD_LIST_TYPE_FINISHED);
            }
        } catch (Exception e) {
            // ignore
        }
        return liveData;
    }

    /**
     * Returns null under the same conditions as loadFinishedRecords. Which records count as
     * unfinished is decided by the DAO query, not here.
     */
    public LiveData<List<UploadRecord>> loadUnfinishedRecords(String userId) {
        LiveData<List<UploadRecord>> liveData = null;
        try {
            UploadRecordDao dao = mDatabase.getUploadRecordDao();
            if (dao != null) {
                liveData = dao.queryUploadRecordsByUserUnfinished(userId);
            }
        } catch (Exception e) {
            // ignore
        }
        return liveData;
    }

    /**
     * Merges server records into the local table on a background thread. Each record is looked up
     * by user id, parent id and id. A match is overwritten via copyFromOperationRecord with true
     * and queued for update. A miss becomes a new UploadRecord filled with false and queued for
     * insert. All inserts are written as one batch before all updates. A null or empty list starts
     * no thread.
     */
    public void saveRecords(final String userId, final List<OperationRecord> dataToSave) {
        if (dataToSave != null && !dataToSave.isEmpty()) {
            Runnable saveTask = () -> {
                try {
                    DoctorIpDatabase database = mDatabase;
                    UploadRecordDao dao = null;
                    if (database != null) {
                        dao = database.getUploadRecordDao();
                    }
                    if (dao != null) {
                        List<UploadRecord> waitUpdateList = new ArrayList<>();
                        List<UploadRecord> waitCreateList = new ArrayList<>();
                        UploadRecord localRecord;
                        for (OperationRecord recordFromServer : dataToSave) {
                            // The caller's OperationRecord objects are changed here: each gets the
                            // user id stamped on it before the lookup and copy.
                            recordFromServer.setUserId(userId);
                            localRecord = dao.queryRecord(userId, recordFromServer.getParentId(), recordFromServer.getId());
                            if (localRecord != null) {
                                // The state before the copy is captured so the trace line shows
                                // both sides of the change.
                                final String before = localRecord.debugState();
                                localRecord.copyFromOperationRecord(recordFromServer, true);
                                DoctorIpLogSupport.uploadTrace("sync-update",
                                        "opStatus=" + recordFromServer.getStatus() + " before{" + before + "} after{" + localRecord.debugState() + "}");
                                waitUpdateList.add(localRecord);
                            } else {
                                localRecord = new UploadRecord();
                                localRecord.setUserId(userId);
                                localRecord.copyFromOperationRecord(recordFromServer, false);
                                DoctorIpLogSupport.uploadTrace("sync-insert",
                                        "opStatus=" + recordFromServer.getStatus() + " new=" + localRecord.debugState());
                                waitCreateList.add(localRecord);
                            }
                        }
                        if (!waitCreateList.isEmpty()) {
                            UploadRecord[] toInsert = new UploadRecord[waitCreateList.size()];
                            waitCreateList.toArray(toInsert);
                            dao.insertAll(toInsert);
                        }

                        if (!waitUpdateList.isEmpty()) {
                            UploadRecord[] toWrite = new UploadRecord[waitUpdateList.size()];
                            waitUpdateList.toArray(toWrite);
                            dao.update(toWrite);
                        }
                    }
                } catch (Exception e) {
                    // An exception anywhere stops the rest of the sync, and the error is only
                    // printed. For example, if the batch insert throws, the collected updates are
                    // never written.
                    e.printStackTrace();
                }
            };
            Thread thread = new Thread(saveTask);
            thread.start();
        }
    }

    /**
     * Removes all local records of the user on a new thread. Errors are printed and otherwise
     * dropped.
     */
    public void clear(final String userId) {
        Runnable clearTask = () -> {
            try {
                DoctorIpDatabase database = mDatabase;
                if (database != null) {
                    UploadRecordDao dao = database.getUploadRecordDao();
                    if (dao != null) {
                        dao.clearUserRecords(userId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        Thread thread = new Thread(clearTask);
        thread.start();
    }

    /**
     * Deletes the given local records on a new thread. The set is copied into an array inside the
     * task, so it may be read after this method returns. Any exception is swallowed without
     * output.
     */
    public void deleteRecords(Set<UploadRecord> records) {
        if (records != null && !records.isEmpty()) {
            Runnable deleteTask = () -> {
                try {
                    UploadRecord[] toDelete = new UploadRecord[records.size()];
                    records.toArray(toDelete);
                    DoctorIpDatabase database = mDatabase;
                    if (database != null) {
                        UploadRecordDao dao = database.getUploadRecordDao();
                        if (dao != null) {
                            dao.deleteRecords(toDelete);
                        }
                    }
                } catch (Exception e) {
                }
            };
            Thread thread = new Thread(deleteTask);
            thread.start();
        }
    }

    /**
     * Makes one attempt only, with no retry, unlike reportUploadStateV2.
     */
    public void reportUploadState(long id, long videoId, int finishPercent, String targetUrl,
                                  VideoNetworkCallback<Object> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.reportUploadState(id, videoId, finishPercent, targetUrl)
                    .enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    public void reportUploadStateV2(long id, long videoId, int finishPercent, String targetUrl,
                                    String fileId, String url,
                                    VideoNetworkCallback<Object> callback) {
        reportUploadStateV2(id, videoId, finishPercent, targetUrl, fileId, url, callback, true);
    }

    /**
     * When allowRetry is true, a network error triggers one retry by calling this method again
     * with allowRetry false, so at most two requests go out. The retry re-runs the connectivity
     * check, so if the network dropped meanwhile the caller gets -3 instead of the original error.
     * Status errors and successes pass straight to callback without a retry.
     */
    private void reportUploadStateV2(final long id, final long videoId, final int finishPercent,
                                     final String targetUrl,
                                     final String fileId, final String url,
                                     final VideoNetworkCallback<Object> callback,
                                     final boolean allowRetry) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.reportUploadStateV2(id, videoId, finishPercent, targetUrl, fileId, url)
                    .enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                        @Override
                        public void onNetworkError(int statusCode, String statusMsg, String errorResp) {
                            // Only network errors reported by CommonCallback reach this branch.
                            // The -3 and -2 early exits above go straight to callback and never
                            // retry.
                            if (allowRetry) {
                                reportUploadStateV2(id, videoId, finishPercent, targetUrl,
                                        fileId, url, callback, false);
                            } else {
                                if (callback != null) {
                                    callback.onNetworkError(statusCode, statusMsg, errorResp);
                                }
                            }
                        }

                        @Override
                        public void onStatusError(int statusCode, String errDescription) {
                            if (callback != null) {
                                callback.onStatusError(statusCode, errDescription);
                            }
                        }

                        @Override
                        public void onServiceSuccess(Object content) {
                            if (callback != null) {
                                callback.onServiceSuccess(content);
                            }
                        }
                    }));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * Blocks the calling thread on call.execute() until the server answers, so it is meant for a
     * worker thread. It returns null when offline, when the service is null, on any exception, on
     * an unsuccessful response, or when the body or its data is null. Otherwise it returns the
     * token from the body.
     */
    public TencentUploadToken fetchTencentVodSignatureSync(Map<String, String> extParams) {
        TencentUploadToken token = null;
        if (!mNetworkChecker.hasActiveNetwork()) {
            return token;
        }
        if (mApiService != null) {
            try {
                Call<CommonResponse<TencentUploadToken>> call = mApiService.requireTencentUploadTokenV3(extParams);
                Response<CommonResponse<TencentUploadToken>> result = call.execute();
                if (result.isSuccessful()) {
                    CommonResponse<TencentUploadToken> common = result.body();
                    if (common != null) {
                        TencentUploadToken data = common.getData();
                        if (data != null) {
                            token = data;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    /**
     * Asks the server to delete the given record ids, sent as one JSON array string in the set's
     * iteration order. For ids "12" and "34" the value sent is ["12","34"]. A null set returns
     * before anything else, and an empty set returns after the network check. In both cases
     * callback is never called, except for the offline error.
     */
    public void deleteUploadRecords(Set<String> idSet,
                                    VideoNetworkCallback<Object> callback) {
        if (idSet == null) {
            return;
        }
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }

        if (idSet.isEmpty()) {
            return;
        }
        if (mApiService != null) {
            // build json array
            JSONArray array = new JSONArray();
            for (String id : idSet) {
                array.put(id);
            }
            // get json string
            final String arrayJson = array.toString();
            // send remove request
            mApiService.deleteUploadRecords(arrayJson).enqueue(new CommonCallback<>(callback));
        } else { // api service not initialized, call error callback
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * Requests one page of records of the given list type. A page number below 1 becomes 1, and a
     * page size outside 10 to 20 becomes 10. For example, page 0 with size 25 is sent as page 1
     * with size 10, while a size of 15 is kept. The first argument to queryMyRecordsV2 is always
     * 1.
     */
    public void queryRecordsV2(int listType, long page, long pageSize,
                               int companyId, VideoNetworkCallback<ListPageResponse<OperationRecord>> callback) {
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
            mApiService.queryMyRecordsV2(1, listType,
                    page, pageSize, companyId)
                    .enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }
}
