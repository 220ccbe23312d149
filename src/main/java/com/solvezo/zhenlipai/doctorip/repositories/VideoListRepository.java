/*
 * Queries task lists from VideoService, either plain or filtered by a title. Separately, it writes
 * a page of results into the local video item table. Both queries check connectivity first and
 * report -3 when offline and -2 when there is no service, passing page and size through unchanged.
 * saveVideoItems stands apart from the queries: the caller passes in the records it received, and
 * the write runs on its own thread.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;
import com.solvezo.zhenlipai.doctorip.database.VideoListItemDao;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Task lists from the server, each page also kept in the video_items cache of the user.
 */
public class VideoListRepository {

    private final DoctorIpDatabase mDatabase;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public VideoListRepository(DoctorIpDatabase database, VideoService apiService,
                               NetworkChecker networkChecker) {
        mDatabase = database;
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    public void queryVideoListV2(String listType, long page, long size, int companyId,
                                 VideoNetworkCallback<VideoListResponse> callback) {
        // Offline returns at once with -3 and an empty errorBody, and no request is sent.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            // Asynchronous: the response reaches the callback later through CommonCallback.
            mApiService.queryVideoListV2(listType, page, size, companyId).enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    public void queryVideoListV2Search(String listType, String title, long page, long size, int companyId,
                                       VideoNetworkCallback<VideoListResponse> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.queryVideoListV2Search(listType, title, page, size, companyId).enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    /**
     * Stores the records as the user's items of the list type, replacing rows of the same task, on
     * a new thread. Failures are only printed.
     */
    public void saveVideoItems(final String userId, final List<RemoteVideoRecord> records, final String listType) {
        // Null or empty records and a missing database return silently, without starting a thread.
        if (records == null || records.isEmpty() || mDatabase == null) {
            return;
        }
        // Copying the list means later changes to the caller's list do not affect the background
        // write.
        final List<RemoteVideoRecord> toSave = new ArrayList<>(records);
        // A new thread is started on each call, so two saves can run at the same time in either
        // order.
        Thread thread = new Thread(() -> {
            try {
                VideoListItemDao dao = mDatabase.getVideoListItemDao();
                VideoListItem[] items = new VideoListItem[toSave.size()];
                for (int i = 0; i < items.length; i++) {
                    VideoListItem item = new VideoListItem();
                    // userId comes from the argument, not from the record. copyFrom then fills the
                    // row from the record and the list type.
                    item.setUserId(userId);
                    item.copyFrom(toSave.get(i), listType);
                    items[i] = item;
                }
                // All rows of the page go to the DAO in one insert call.
                dao.insert(items);
            } catch (Exception e) {
                // Any exception, a missing DAO included, is printed and swallowed, and the caller
                // never learns of it.
                e.printStackTrace();
            }
        });
        thread.start();
    }
}
