/*
 * Loads one type of operation records page by page, stores the rows in a RecordListModel, and
 * shows them through a RecordListView held weakly. Loading page 1 clears that type's cache and
 * calls refreshList. Any other page adds to the cache and calls showMoreList. Errors pass through
 * shouldProcessResponseCallback, but the success path updates the model whether or not the view
 * exists and checks only that it is not null.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.videomanager.model.RecordListModel;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecordListPresenter {

    /**
     * These values pick which model cache is cleared and filled; any other type is still requested
     * but touches no cache.
     */
    public static final int RECORD_TYPE_UPLOADS = 1;           //上传记录
    public static final int RECORD_TYPE_DOWNLOADS = 2;         //下载记录

    private WeakReference<RecordListView> mViewRef;
    /**
     * Shared cache that this presenter clears and appends to; it is owned by the caller that
     * passes it in.
     */
    private RecordListModel mModel;

    public RecordListPresenter(RecordListView viewRef, RecordListModel recordListModel) {
        mViewRef = new WeakReference<>(viewRef);
        this.mModel = recordListModel;
    }

    /**
     * A refresh is simply a load of page 1, which triggers the cache clear below.
     */
    public void refreshRecords(Context context, int recordType) {
        loadRecords(context, recordType, 1);
    }

    public void loadRecords(Context context, final int recordType, final long page) {
        // The page size is fixed at 10, so page n asks for rows (n-1)*10+1 to n*10, for example
        // rows 11 to 20 for page 2.
        VideoManagerRemoteDataSource.queryRecords(context, recordType, page, 10L, new VideoNetworkCallback<ListPageResponse<OperationRecord>>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                RecordListView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showNetworkError(errorCode, errorMsg, errorBody);
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                RecordListView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showStatusError(status, context);
                }
            }

            @Override
            public void onServiceSuccess(ListPageResponse<OperationRecord> data) {
                if (data != null) {
                    // Clearing before saving makes page 1 replace the cache instead of appending
                    // to stale rows. A null response skips this, so the old cache stays.
                    if (page == 1) {//刷新头先清除缓存数据
                        if (recordType == RECORD_TYPE_UPLOADS) {
                            mModel.clearUserUploads();
                        } else if (recordType == RECORD_TYPE_DOWNLOADS) {
                            mModel.clearUserDownloads();
                        }
                    }

                    List<OperationRecord> dataList = data.getData();
                    // A null or empty page leaves the cache untouched; after a page 1 clear, an
                    // empty result leaves it empty.
                    if (dataList != null && !dataList.isEmpty()) {
                        if (recordType == RECORD_TYPE_UPLOADS) {
                            mModel.saveUserUploads(dataList);
                        } else if (recordType == RECORD_TYPE_DOWNLOADS) {
                            mModel.saveUserDownloads(dataList);
                        }
                    }

                    RecordListView view = mViewRef.get();
                    if (view != null) {
                        // Page 1 goes to refreshList and any other page to showMoreList; for
                        // example page 3 calls showMoreList with the full response, not only its
                        // list.
                        if (page == 1) {
                            view.refreshList(data);
                        } else {
                            view.showMoreList(data);
                        }
                    }
                }
            }
        });
    }
}
