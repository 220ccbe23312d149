/*
 * Turns one user's operation records into rows for RecordDBHelper and clears them by kind. The
 * user id is fixed at construction and passed with every helper call. Each save maps the list to
 * string triples and hands them to the helper in a single call.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.activity.home.videomanager.database.RecordDBHelper;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of one user's upload (type 1) and download (type 2) records.
 */
public class RecordListModel {
    /**
     * Type codes stored with each row, so the two lists are saved and cleared apart.
     */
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

    /**
     * A null list writes nothing and returns. An empty list still reaches the helper as an empty
     * batch.
     */
    private void saveRecords(int type, List<OperationRecord> records) {
        if (records == null) {
            return;
        }
        List<String[]> entries = new ArrayList<>();
        for (OperationRecord record : records) {
            // Each row is parent id, id, then the whole record as Gson JSON, so the full record is
            // stored alongside its two ids.
            entries.add(new String[]{record.getParentId(), record.getId(), mGson.toJson(record)});
        }
        mDBHelper.saveRecords(mUserId, type, entries);
    }
}
