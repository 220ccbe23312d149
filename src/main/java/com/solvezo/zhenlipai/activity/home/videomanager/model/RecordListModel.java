package com.solvezo.zhenlipai.activity.home.videomanager.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.activity.home.videomanager.database.RecordDBHelper;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of one user's upload (type 1) and download (type 2) records, and of the files finished
 * downloads were saved to.
 */
public class RecordListModel {
    private static final int TYPE_UPLOADS = 1;
    private static final int TYPE_DOWNLOADS = 2;

    private final RecordDBHelper mDBHelper;
    private final int mUserId;
    private final Gson mGson = new Gson();

    public RecordListModel(Context context, int userId) {
        mDBHelper = RecordDBHelper.createInstance(context);
        mUserId = userId;
    }

    public void clearUserUploads() {
        mDBHelper.clearRecords(mUserId, TYPE_UPLOADS);
    }

    public void clearUserDownloads() {
        mDBHelper.clearRecords(mUserId, TYPE_DOWNLOADS);
    }

    public void saveUserUploads(List<OperationRecord> records) {
        saveRecords(TYPE_UPLOADS, records);
    }

    public void saveUserDownloads(List<OperationRecord> records) {
        saveRecords(TYPE_DOWNLOADS, records);
    }

    public List<OperationRecord> getUserUploads() {
        return getRecords(TYPE_UPLOADS);
    }

    public List<OperationRecord> getUserDownloads() {
        return getRecords(TYPE_DOWNLOADS);
    }

    /**
     * Remembers where the file of a finished download was stored.
     */
    public void saveDownloadFile(String parentId, String downloadId, String url, String path) {
        mDBHelper.saveDownloadFile(parentId, downloadId, url, path);
    }

    public String getDownloadFile(String parentId, String downloadId) {
        return mDBHelper.queryDownloadFile(parentId, downloadId);
    }

    private void saveRecords(int type, List<OperationRecord> records) {
        if (records == null) {
            return;
        }
        List<String[]> entries = new ArrayList<>();
        for (OperationRecord record : records) {
            entries.add(new String[]{record.getParentId(), record.getId(), mGson.toJson(record)});
        }
        mDBHelper.saveRecords(mUserId, type, entries);
    }

    private List<OperationRecord> getRecords(int type) {
        List<OperationRecord> records = new ArrayList<>();
        for (String json : mDBHelper.queryRecords(mUserId, type)) {
            try {
                records.add(mGson.fromJson(json, OperationRecord.class));
            } catch (Exception ignored) {
            }
        }
        return records;
    }
}
