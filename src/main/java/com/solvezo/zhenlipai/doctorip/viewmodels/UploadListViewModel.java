/*
 * Two local-row lists are fed through MediatorLiveData from repository sources that
 * attachLocalSources swaps per user. refreshList and loadFinishedMore only send server queries,
 * and each RecordsCallback writes its page into the table, from where it reaches the lists. The
 * callbacks share mutable state with the view model: mPendingRequests decides when mProcessing
 * drops to false, mGeneration lets clearList void answers still in flight, and mFinishedPage,
 * mFinishedHasMore and mLoadingMore gate paging of the finished list. Deletion runs apart from
 * this: processSelectFinishEdit takes the selection built by checkChanged and sets mProcessing and
 * mOperationErrorInfo itself.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * The upload records of the logged-in user. The lists shown are the rows of the local table
 * (unfinished: every state but 2; finished: state 2); a refresh or load-more asks the server for a
 * page of records and merges it into that table, and the lists follow. The finished records can be
 * selected and deleted, locally and on the server.
 */
public class UploadListViewModel extends ViewModel {

    /**
     * Rows asked for per server page; a finished page shorter than this ends paging in
     * RecordsCallback.
     */
    private static final long PAGE_SIZE = 10;

    private final SavedStateHandle mSavedStateHandle;
    private final UploadRecordRepository mRepository;
    private final LoginUserRepository mLoginUserRepository;

    private final MediatorLiveData<List<UploadRecord>> mUnfinishedUploadRecords = new MediatorLiveData<>();
    private final MediatorLiveData<List<UploadRecord>> mFinishedUploadRecords = new MediatorLiveData<>();
    private final MutableLiveData<ErrorInfo> mUnfinishedErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mFinishedErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mOperationErrorInfo = new MutableLiveData<>();
    /**
     * Replaced by a new set on every change and never modified in place; the constructor starts it
     * empty.
     */
    private final MutableLiveData<Set<UploadRecord>> mSelectedFinishedRecords = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();

    /**
     * The repository sources now attached and the user they belong to; attachLocalSources compares
     * against mSourceUserId to decide whether to swap.
     */
    private LiveData<List<UploadRecord>> mUnfinishedSource;
    private LiveData<List<UploadRecord>> mFinishedSource;
    private String mSourceUserId;

    /** The last page of finished records loaded from the server, and whether more follow. */
    private long mFinishedPage;
    private boolean mFinishedHasMore = true;
    /**
     * Blocks a second load-more while one is in flight; done() of any finished-list callback
     * clears it, including the one refreshList sends.
     */
    private boolean mLoadingMore;
    /**
     * Outstanding list requests: refreshList adds 2, loadFinishedMore adds 1, and every callback
     * takes one off in done(); mProcessing goes false when the count reaches zero.
     */
    private final AtomicInteger mPendingRequests = new AtomicInteger();
    /**
     * Raised by clearList; each RecordsCallback copies it when created, and a success whose copy
     * no longer matches is dropped, so pages of a cleared user are not saved again.
     */
    private int mGeneration;

    @Inject
    public UploadListViewModel(SavedStateHandle savedStateHandle, UploadRecordRepository repository,
                               LoginUserRepository loginUserRepository) {
        mSavedStateHandle = savedStateHandle;
        mRepository = repository;
        mLoginUserRepository = loginUserRepository;
        mSelectedFinishedRecords.setValue(new HashSet<>());
        // With nobody logged in yet, nothing is attached here; refreshList tries again.
        attachLocalSources();
    }

    public LiveData<List<UploadRecord>> getUnfinishedUploadRecords() {
        return mUnfinishedUploadRecords;
    }

    public LiveData<List<UploadRecord>> getFinishedUploadRecords() {
        return mFinishedUploadRecords;
    }

    public LiveData<ErrorInfo> getUnfinishedErrorInfo() {
        return mUnfinishedErrorInfo;
    }

    public LiveData<ErrorInfo> getFinishedErrorInfo() {
        return mFinishedErrorInfo;
    }

    public LiveData<ErrorInfo> getOperationErrorInfo() {
        return mOperationErrorInfo;
    }

    public LiveData<Set<UploadRecord>> getSelectedFinishedRecords() {
        return mSelectedFinishedRecords;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    private String currentUserId() {
        LoginUser user = mLoginUserRepository != null ? mLoginUserRepository.loadUser() : null;
        return user != null ? user.getUserId() : null;
    }

    /**
     * Follows the local rows of the current user; when the user changed since the last call, the
     * lists switch to the new user's rows.
     */
    private void attachLocalSources() {
        String userId = currentUserId();
        // With no user, sources attached earlier stay as they are.
        if (userId == null) {
            return;
        }
        // Same user: keeping the sources also avoids adding one again with a new observer, which
        // MediatorLiveData rejects.
        if (userId.equals(mSourceUserId)) {
            return;
        }
        // Detach the previous user's sources first so their rows stop reaching the lists.
        if (mUnfinishedSource != null) {
            mUnfinishedUploadRecords.removeSource(mUnfinishedSource);
        }
        if (mFinishedSource != null) {
            mFinishedUploadRecords.removeSource(mFinishedSource);
        }
        mSourceUserId = userId;
        mUnfinishedSource = mRepository.loadUnfinishedRecords(userId);
        mFinishedSource = mRepository.loadFinishedRecords(userId);
        // A null source leaves the list at the value it last had.
        if (mUnfinishedSource != null) {
            mUnfinishedUploadRecords.addSource(mUnfinishedSource, mUnfinishedUploadRecords::setValue);
        }
        if (mFinishedSource != null) {
            mFinishedUploadRecords.addSource(mFinishedSource, mFinishedUploadRecords::setValue);
        }
    }

    /**
     * Reloads the first page of both lists from the server into the local table.
     */
    public void refreshList(int companyId) {
        attachLocalSources();
        // Uses the attached user, so after a logout this is still the last user whose rows were
        // attached.
        String userId = mSourceUserId;
        if (userId == null) {
            mProcessing.setValue(false);
            return;
        }
        mProcessing.setValue(true);
        // Counted before either request is sent, so the first answer cannot bring the count to
        // zero while the other is still pending.
        mPendingRequests.addAndGet(2);
        // Paging restarts at page 1, and a list that had ended can load more again.
        mFinishedPage = 1;
        mFinishedHasMore = true;
        mRepository.queryRecordsV2(UploadRecordRepository.RECORD_LIST_TYPE_PROCESSING, 1, PAGE_SIZE, companyId,
                new RecordsCallback(userId, mUnfinishedErrorInfo, false));
        mRepository.queryRecordsV2(UploadRecordRepository.RECORD_LIST_TYPE_FINISHED, 1, PAGE_SIZE, companyId,
                new RecordsCallback(userId, mFinishedErrorInfo, true));
    }

    /**
     * Loads the next page of finished records, once at a time and only while the server has more.
     */
    public void loadFinishedMore(int companyId) {
        String userId = mSourceUserId;
        if (userId == null || mLoadingMore || !mFinishedHasMore) {
            return;
        }
        mLoadingMore = true;
        mPendingRequests.incrementAndGet();
        // After a refresh mFinishedPage is 1, so this asks for page 2; a failed request leaves
        // mFinishedPage alone and the next call asks for the same page.
        final long page = mFinishedPage + 1;
        mRepository.queryRecordsV2(UploadRecordRepository.RECORD_LIST_TYPE_FINISHED, page, PAGE_SIZE, companyId,
                new RecordsCallback(userId, mFinishedErrorInfo, true) {
                    @Override
                    public void onServiceSuccess(ListPageResponse<OperationRecord> response) {
                        // Advance only if nothing moved the page meanwhile: if a refresh reset it
                        // to 1 while page 3 was loading, 1 differs from 2 and the page stays 1.
                        if (mFinishedPage == page - 1) {
                            mFinishedPage = page;
                        }
                        super.onServiceSuccess(response);
                    }
                });
    }

    public void checkChanged(UploadRecord record, boolean isChecked) {
        if (record == null) {
            return;
        }
        // A fresh set rather than the held one, so the value observers already received is not
        // changed under them.
        Set<UploadRecord> selected = new HashSet<>();
        Set<UploadRecord> current = mSelectedFinishedRecords.getValue();
        if (current != null) {
            selected.addAll(current);
        }
        if (isChecked) {
            selected.add(record);
        } else {
            selected.remove(record);
        }
        mSelectedFinishedRecords.setValue(selected);
    }

    /**
     * Deletes the selected finished records on the server, then from the local table.
     */
    public void processSelectFinishEdit() {
        Set<UploadRecord> current = mSelectedFinishedRecords.getValue();
        if (current == null || current.isEmpty()) {
            mOperationErrorInfo.setValue(new ErrorInfo("upload-records", "toast", "请选择要删除的记录"));
            return;
        }
        // Copied so that selection changes made while the request runs do not alter which rows are
        // deleted locally.
        final Set<UploadRecord> selected = new HashSet<>(current);
        // Sorted, with repeated video ids kept once.
        Set<String> ids = new TreeSet<>();
        for (UploadRecord record : selected) {
            ids.add(record.getVideoId());
        }
        // Not counted in mPendingRequests; each outcome of this request sets mProcessing back
        // itself.
        mProcessing.setValue(true);
        mRepository.deleteUploadRecords(ids, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int code, String message, String content) {
                mProcessing.postValue(false);
                mOperationErrorInfo.postValue(new ErrorInfo("upload-records", "toast", "删除失败，请检查网络(" + code + ")"));
            }

            @Override
            public void onStatusError(int state, String message) {
                mProcessing.postValue(false);
                mOperationErrorInfo.postValue(new ErrorInfo("upload-records", "toast", message != null ? message : "删除失败"));
            }

            @Override
            public void onServiceSuccess(Object response) {
                mProcessing.postValue(false);
                // Local rows go only after the server accepted; on either error, rows and
                // selection stay.
                mRepository.deleteRecords(selected);
                mSelectedFinishedRecords.postValue(new HashSet<>());
            }
        });
    }

    /**
     * Forgets the lists of the user (at logout): the local rows and the selection.
     */
    public void clearList() {
        // Voids every RecordsCallback already sent, so their later successes save nothing.
        mGeneration++;
        String userId = mSourceUserId != null ? mSourceUserId : currentUserId();
        if (userId != null) {
            mRepository.clear(userId);
        }
        mSelectedFinishedRecords.setValue(new HashSet<>());
    }

    private class RecordsCallback implements VideoNetworkCallback<ListPageResponse<OperationRecord>> {
        private final String mUserId;
        private final MutableLiveData<ErrorInfo> mErrorInfo;
        private final boolean mFinished;
        /**
         * Copied from the outer field when the callback is created, that is, when its request is
         * sent.
         */
        private final int mGen = mGeneration;

        RecordsCallback(String userId, MutableLiveData<ErrorInfo> errorInfo, boolean finished) {
            mUserId = userId;
            mErrorInfo = errorInfo;
            mFinished = finished;
        }

        @Override
        public void onNetworkError(int code, String message, String content) {
            // done() comes first on every outcome so the counter and the load-more flag are
            // released even on failure.
            done();
            mErrorInfo.postValue(new ErrorInfo("upload-records", "network", "网络状况不佳，请检测网络(" + code + ")"));
        }

        @Override
        public void onStatusError(int state, String message) {
            done();
            mErrorInfo.postValue(new ErrorInfo("upload-records", "api", message));
        }

        @Override
        public void onServiceSuccess(ListPageResponse<OperationRecord> response) {
            done();
            // A stale or empty answer has already released its count above and only stops here.
            if (response == null || mGen != mGeneration) {
                return;
            }
            List<OperationRecord> records = response.getData();
            // Finished list only: paging ends on a short page or the last page. With PAGE_SIZE 10,
            // 7 records end it; 10 records on page 3 of 3 end it; 10 records on page 2 of 5 keep
            // it open.
            if (mFinished && (records == null || records.size() < PAGE_SIZE
                    || response.getCurrentPage() >= response.getCountPage())) {
                mFinishedHasMore = false;
            }
            // Saved under the user that sent the request, even if the login changed since.
            mRepository.saveRecords(mUserId, records);
        }

        private void done() {
            if (mPendingRequests.decrementAndGet() <= 0) {
                mProcessing.postValue(false);
            }
            if (mFinished) {
                mLoadingMore = false;
            }
        }
    }
}
