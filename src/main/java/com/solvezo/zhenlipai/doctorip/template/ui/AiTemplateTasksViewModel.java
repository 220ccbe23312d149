/*
 * Backs a screen of AI edit tasks split into a processing list and a failed list, exposing each as
 * LiveData for the UI to observe. Requests go through the injected VideoService; each response
 * callback clears its busy flag, then posts lists, totals or a result message into mErrorInfo,
 * which carries success notices as well as errors. Retry and batch delete report success by
 * posting true to mNeedRefreshFlag, leaving the page to call fetchList again. The failed-list
 * selection set is replaced rather than mutated, and each failed-list fetch trims it to the ids
 * still returned.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.template.AiEditDeleteData;
import com.solvezo.zhenlipai.doctorip.template.AiEditListData;
import com.solvezo.zhenlipai.doctorip.template.AiEditRetryData;
import com.solvezo.zhenlipai.doctorip.template.AiEditTaskItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * AI 剪辑任务列表 ViewModel: 合成中 / 合成失败 两个列表,
 * 支持重试单个失败任务与批量删除勾选的失败任务。
 */
public class AiTemplateTasksViewModel extends ViewModel {
    private static final String TAG = "AiTemplateTasksVM";
    private static final String SOURCE = "ai_edit_tasks";
    /**
     * Every fetch asks only for page 1 with this many items; no later page is ever requested here.
     */
    private static final int PAGE_SIZE = 20;

    /** 列表类型: 合成中 / 合成失败(可重试或删除)。 */
    public static final String LIST_TYPE_PROCESSING = "processing";
    public static final String LIST_TYPE_FAILED = "failed";

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    private final MutableLiveData<List<AiEditTaskItem>> mProcessingList = new MutableLiveData<>();
    private final MutableLiveData<List<AiEditTaskItem>> mFailedList = new MutableLiveData<>();
    /** 合成中任务总数。 */
    private final MutableLiveData<Integer> mProcessingCount = new MutableLiveData<>(0);
    /** 合成失败任务总数。 */
    private final MutableLiveData<Integer> mFailedCount = new MutableLiveData<>(0);
    /** 合成失败 列表当前多选的 video_list_id 集合(用于批量删除)。 */
    private final MutableLiveData<Set<Long>> mSelectedFailedIds = new MutableLiveData<>(new HashSet<>());
    /**
     * Separate busy flags per list, so a processing fetch and a failed fetch may run together, but
     * a second fetch of the same list is dropped while one is pending.
     */
    private final MutableLiveData<Boolean> mLoadingProcessing = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mLoadingFailed = new MutableLiveData<>(false);
    /**
     * One flag for all retries: only one retry request is in flight at a time, whichever task it
     * targets.
     */
    private final MutableLiveData<Boolean> mRetrying = new MutableLiveData<>(false);
    /**
     * Carries messages of three kinds, "network", "api" and "success", all tagged with SOURCE, so
     * observers must check the kind before treating a value as a failure.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mNeedRefreshFlag = new MutableLiveData<>();

    @Inject
    public AiTemplateTasksViewModel(VideoService apiService, NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    /**
     * 拉取一种类型的列表(首页)。
     *
     * @param listType 仅 processing 或 failed
     * @param companyId 公司 id
     */
    public void fetchList(Context context, String listType, int companyId) {
        // Any listType other than "failed", null included, is handled as the processing list,
        // because equals is called on the constant.
        boolean failed = LIST_TYPE_FAILED.equals(listType);
        MutableLiveData<Boolean> loading = failed ? mLoadingFailed : mLoadingProcessing;
        if (Boolean.TRUE.equals(loading.getValue())) {
            return;
        }
        // A null context skips the connectivity check and goes straight to the request; the
        // context is used for nothing else.
        if (context != null && !mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo(SOURCE, "network", "网络状况不佳，请稍后再试"));
            return;
        }
        // setValue changes the flag at once, so the guard above sees it on the very next call;
        // setValue must run on the main thread.
        loading.setValue(true);
        MutableLiveData<Boolean> finalLoading = loading;
        mApiService.fetchAiEditList(listType, 1, PAGE_SIZE, companyId)
            .enqueue(new CommonCallback<>(new VideoNetworkCallback<AiEditListData>() {
                @Override
                public void onNetworkError(int httpCode, String msg, String errorBody) {
                    Log.e(TAG, "fetchList(" + listType + ") network error: " + httpCode + " " + msg);
                    finalLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo(SOURCE, "network",
                        "网络状况不佳，请稍后再试(" + httpCode + ")"));
                }

                @Override
                public void onStatusError(int status, String msg) {
                    Log.e(TAG, "fetchList(" + listType + ") status error: " + status + " " + msg);
                    finalLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo(SOURCE, "api", msg != null ? msg : "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onServiceSuccess(AiEditListData data) {
                    finalLoading.postValue(false);
                    // A null body or a null list both become an empty list, so observers never
                    // receive null from a successful fetch.
                    List<AiEditTaskItem> items = (data != null && data.getList() != null)
                        ? data.getList() : new ArrayList<>();
                    // 刷新合成中 / 合成失败各自的总数。
                    mProcessingCount.postValue(data != null ? data.getProcessingTotal() : 0);
                    // Both totals are refreshed by every response, whichever list was requested; a
                    // null body resets both to 0.
                    mFailedCount.postValue(data != null ? data.getFailedTotal() : 0);
                    if (failed) {
                        mFailedList.postValue(items);
                        // Only failed-list responses prune the selection, since only that list
                        // supports multi-select.
                        pruneSelection(items);
                    } else {
                        mProcessingList.postValue(items);
                    }
                }
            }));
    }

    /**
     * 重试一个失败任务。成功时通过 mNeedRefreshFlag 通知页面刷新列表。
     *
     * @param videoListId 失败任务的 video_list_id
     */
    public void retryAiEdit(long videoListId) {
        // While a retry is pending, further requests are ignored rather than queued.
        if (Boolean.TRUE.equals(mRetrying.getValue())) {
            return;
        }
        mRetrying.setValue(true);
        mApiService.retryAiEdit(videoListId).enqueue(new CommonCallback<>(new VideoNetworkCallback<AiEditRetryData>() {
            @Override
            public void onNetworkError(int httpCode, String msg, String errorBody) {
                mRetrying.postValue(false);
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "network",
                    "网络状况不佳，请稍后再试(" + httpCode + ")"));
            }

            @Override
            public void onStatusError(int status, String msg) {
                mRetrying.postValue(false);
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "api", msg != null ? msg : "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onServiceSuccess(AiEditRetryData data) {
                mRetrying.postValue(false);
                // Success travels through the same channel as errors, distinguished only by the
                // "success" kind.
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "success", "已重新提交AI剪辑"));
                mNeedRefreshFlag.postValue(true);
            }
        }));
    }

    /** 勾选/取消勾选合成失败列表里的一个任务(用于批量删除)。 */
    public void toggleFailedSelection(long videoListId) {
        Set<Long> current = mSelectedFailedIds.getValue();
        // Copies into a new set instead of editing the published one, so observers get a distinct
        // instance; e.g. {5} toggled with 5 gives {}, toggled with 7 gives {5, 7}.
        Set<Long> next = new HashSet<>(current == null ? new HashSet<Long>() : current);
        if (next.contains(videoListId)) {
            next.remove(videoListId);
        } else {
            next.add(videoListId);
        }
        mSelectedFailedIds.postValue(next);
    }

    /** 清空合成失败列表的多选。 */
    public void clearFailedSelection() {
        Set<Long> current = mSelectedFailedIds.getValue();
        // Skips posting when already empty, avoiding a needless observer notification.
        if (current == null || current.isEmpty()) {
            return;
        }
        mSelectedFailedIds.postValue(new HashSet<Long>());
    }

    /** 某任务是否已被勾选。 */
    public boolean isSelected(long videoListId) {
        Set<Long> current = mSelectedFailedIds.getValue();
        return current != null && current.contains(videoListId);
    }

    /** 批量删除合成失败列表里当前勾选的任务。成功后清空多选 + 提示 + 触发刷新。 */
    public void deleteSelectedFailed() {
        Set<Long> current = mSelectedFailedIds.getValue();
        if (current == null || current.isEmpty()) {
            return;
        }
        // Snapshots the selection into a list for the request, so toggles made while it is pending
        // do not change what is sent.
        java.util.ArrayList<Long> ids = new java.util.ArrayList<>(current);
        // The selection is cleared only on success, so after a network or status error it stays in
        // place for another attempt.
        mApiService.deleteAiEdit(ids).enqueue(new CommonCallback<>(new VideoNetworkCallback<AiEditDeleteData>() {
            @Override
            public void onNetworkError(int httpCode, String msg, String errorBody) {
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "network",
                    "网络状况不佳，请稍后再试(" + httpCode + ")"));
            }

            @Override
            public void onStatusError(int status, String msg) {
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "api", msg != null ? msg : "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onServiceSuccess(AiEditDeleteData data) {
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "success", "已删除"));
                mSelectedFailedIds.postValue(new HashSet<>());
                mNeedRefreshFlag.postValue(true);
            }
        }));
    }

    /** 刷新后剔除已不在列表里的多选 id, 避免提交已消失的 id。 */
    private void pruneSelection(List<AiEditTaskItem> items) {
        Set<Long> current = mSelectedFailedIds.getValue();
        if (current == null || current.isEmpty()) {
            return;
        }
        // Keeps the intersection of the selection and the returned ids; e.g. selection {3, 8} with
        // returned ids {3, 4} leaves {3}.
        Set<Long> present = new HashSet<>();
        for (AiEditTaskItem t : items) {
            present.add(t.getVideoListId());
        }
        Set<Long> kept = new HashSet<>();
        for (Long id : current) {
            if (present.contains(id)) {
                kept.add(id);
            }
        }
        // Posts only when some id was dropped, so an unchanged selection triggers no update.
        if (kept.size() != current.size()) {
            mSelectedFailedIds.postValue(kept);
        }
    }

    /**
     * Read-only views of the mutable holders; only this class posts values into them.
     */
    public LiveData<List<AiEditTaskItem>> getProcessingList() {
        return mProcessingList;
    }

    public LiveData<List<AiEditTaskItem>> getFailedList() {
        return mFailedList;
    }

    public LiveData<Integer> getProcessingCount() {
        return mProcessingCount;
    }

    public LiveData<Integer> getFailedCount() {
        return mFailedCount;
    }

    public LiveData<Set<Long>> getSelectedFailedIds() {
        return mSelectedFailedIds;
    }

    public LiveData<Boolean> getLoadingProcessing() {
        return mLoadingProcessing;
    }

    public LiveData<Boolean> getLoadingFailed() {
        return mLoadingFailed;
    }

    public LiveData<Boolean> getRetrying() {
        return mRetrying;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getNeedRefreshFlag() {
        return mNeedRefreshFlag;
    }
}
