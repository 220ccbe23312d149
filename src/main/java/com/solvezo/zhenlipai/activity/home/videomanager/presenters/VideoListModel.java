/*
 * Caches a user's video lists and the list header locally: the record lists go to the database
 * helper keyed by user id and query type, and the header goes to SharedPreferences as Gson JSON.
 * Callers save, read and clear lists per (userId, queryType) pair. Only the header is written and
 * read by this class itself; the list calls pass straight through to RecordDBHelper.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.activity.home.videomanager.database.RecordDBHelper;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.bean.VideoListHeader;

import java.util.List;

/**
 * <pre>
 *     desc   : 作为Model，仅用来基于仓库来实现缓存机制
 * @see {@link com.solvezo.zhenlipai.activity.home.videomanager.database.RecordDBHelper 询问相关表字段定义}
 * </pre>
 */
public class VideoListModel {
    private int mUserId;
    private RecordDBHelper mDBHelper;
    private SharedPreferences mSharedPreferences;

    public VideoListModel(Context context, int userId) {
        // The private preferences file "videolist_sp" holds only one entry, the header JSON under
        // the key "videoListHeader".
        mSharedPreferences = context.getSharedPreferences("videolist_sp", Context.MODE_PRIVATE);
        mDBHelper = RecordDBHelper.createInstance(context);
        mUserId = userId;
    }

    public List<RemoteVideoRecord> getUserVideosByType(int userId, int queryType) {
        // The helper's result is returned as is, so whether an empty cache comes back as null or
        // as an empty list is decided by RecordDBHelper.
        List<RemoteVideoRecord> records = mDBHelper.queryVideoList(userId, queryType);
        return records;
    }

    public void saveUserVideosByType(
            int userId, int queryType, List<RemoteVideoRecord> records
    ) {
        mDBHelper.saveVideos(userId, queryType, records);
    }

    public void clearUserVideos(int userId, int queryType) {
        mDBHelper.clearVideos(userId, queryType);
    }

    public void saveVideoListHeader(VideoListHeader vlHeader) {
        // A null header is ignored, so the header cached earlier stays in place.
        if (vlHeader != null) {
            try {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString(
                        "videoListHeader", new Gson().toJson(vlHeader)
                );
                // apply() writes in the background, so a read straight after this may still see
                // the old header.
                editor.apply();
            } catch (Exception e) {
                // Serialization errors are swallowed, and the stack trace is printed only when
                // VMLOG_ENABLED is set.
                if (BuildConfig.VMLOG_ENABLED) {
                    e.printStackTrace();
                }
            }
        }
    }

    public VideoListHeader getVideoListHeader() {
        VideoListHeader header = null;
        String hjson = mSharedPreferences.getString("videoListHeader", null);
        // A missing or empty string returns null, and so does a JSON parse failure, so callers
        // must handle null.
        if (!TextUtils.isEmpty(hjson)) {
            try {
                header = new Gson().fromJson(hjson, VideoListHeader.class);
            } catch (Exception e) {
                if (BuildConfig.VMLOG_ENABLED) {
                    e.printStackTrace();
                }
            }
        }

        return header;
    }
}
