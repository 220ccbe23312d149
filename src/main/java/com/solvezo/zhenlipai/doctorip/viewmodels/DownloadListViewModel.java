/*
 * Pages through the user's download records with DownloadRecordRepository, tracking the last
 * loaded page, whether more remain and whether a request is pending. refreshList and loadMore both
 * go through load, whose callbacks update that state and post the records, the busy flag or an
 * ErrorInfo. clearList bumps a generation counter so that replies to requests made before it are
 * dropped.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The download records of the logged-in user, paged from the server: a refresh replaces the list
 * with the first page, a load-more appends the next one.
 */
public class DownloadListViewModel extends ViewModel {

    private static final long PAGE_SIZE = 10;

    private final SavedStateHandle mSavedStateHandle;
    private final DownloadRecordRepository mRepository;
    private final LoginUserRepository mLoginUserRepository;

    private final MutableLiveData<List<OperationRecord>> mDownloadRecords = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();

    /**
     * Last page loaded successfully; 0 before any load and after clearList.
     */
    private long mPage;
    private boolean mHasMore = true;
    private boolean mLoading;
    /**
     * Read again inside every callback and compared with the value captured when that request
     * started.
     */
    private volatile int mGeneration;

    @Inject
    public DownloadListViewModel(SavedStateHandle savedStateHandle, DownloadRecordRepository repository,
                                 LoginUserRepository loginUserRepository) {
        mSavedStateHandle = savedStateHandle;
        mRepository = repository;
        mLoginUserRepository = loginUserRepository;
    }

    public LiveData<List<OperationRecord>> getDownloadRecords() {
        return mDownloadRecords;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    /**
     * Unlike loadMore this does not check mLoading, and it leaves mGeneration alone, so a pending
     * loadMore reply is still applied when it arrives.
     */
    public void refreshList(int companyId) {
        if (!mLoginUserRepository.isLogin()) {
            mDownloadRecords.setValue(new ArrayList<>());
            return;
        }
        load(1, companyId);
    }

    public void loadMore(int companyId) {
        // Example: after page 2 has loaded with more available and no request pending, this asks
        // for page 3.
        if (mHasMore && !mLoading) {
            load(mPage + 1, companyId);
        }
    }

    private void load(final long page, int companyId) {
        final int generation = mGeneration;
        mLoading = true;
        // setValue here means load must start on the main thread; the callbacks use postValue
        // instead.
        mProcessing.setValue(true);
        mRepository.queryRecords(page, PAGE_SIZE, companyId, new VideoNetworkCallback<ListPageResponse<OperationRecord>>() {
            @Override
            public void onNetworkError(int code, String message, String content) {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = false;
                // On either error the list, page and mHasMore stay as they were, so the next
                // loadMore asks for the same page again.
                mProcessing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("download-records", "network", "网络状况不佳，请检测网络(" + code + ")"));
            }

            @Override
            public void onStatusError(int state, String message) {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = false;
                mProcessing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("download-records", "api", message));
            }

            @Override
            public void onServiceSuccess(ListPageResponse<OperationRecord> response) {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = false;
                mProcessing.postValue(false);
                List<OperationRecord> records = new ArrayList<>();
                List<OperationRecord> current = mDownloadRecords.getValue();
                // Page 1 replaces the list; a later page is appended to a copy of the records
                // already shown.
                if (page > 1 && current != null) {
                    records.addAll(current);
                }
                List<OperationRecord> data = response != null ? response.getData() : null;
                if (data != null) {
                    records.addAll(data);
                }
                mPage = page;
                // Example: currentPage 2 of countPage 3 keeps paging on, while 3 of 3 stops it; a
                // null reply or null data also stops it.
                mHasMore = response != null && data != null && response.getCurrentPage() < response.getCountPage();
                mDownloadRecords.postValue(records);
            }
        });
    }

    /**
     * Forgets the shown records (at logout).
     */
    public void clearList() {
        // Replies still in flight now see a different generation and return early, so they cannot
        // refill the list after this.
        mGeneration++;
        mLoading = false;
        mProcessing.setValue(false);
        // Page 0 with mHasMore true makes the next loadMore ask for page 1.
        mPage = 0;
        mHasMore = true;
        mDownloadRecords.setValue(new ArrayList<>());
    }
}
