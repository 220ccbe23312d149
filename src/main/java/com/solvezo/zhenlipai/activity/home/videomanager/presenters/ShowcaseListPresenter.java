/*
 * Loads the first page of showcase items and passes it to a ShowcaseListView held weakly. Each
 * callback first checks that the view still exists and that shouldProcessResponseCallback lets it
 * take the result. A network error or a status error is reported both raw and as a retry message
 * through showUiError.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;

import java.lang.ref.WeakReference;

public class ShowcaseListPresenter {
    private WeakReference<ShowcaseListView> mViewRef;

    public ShowcaseListPresenter(ShowcaseListView viewRef) {
        mViewRef = new WeakReference<>(viewRef);
    }

    public void refreshList(Context context) {
        // Always requests page 1 with 20 items; this class has no method for loading further
        // pages.
        VideoManagerRemoteDataSource.queryShowcaseList(context, 1, 20, new VideoNetworkCallback<ListPageResponse<ShowcaseItem>>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                if (mViewRef != null) {
                    ShowcaseListView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.showNetworkError(errorCode, errorMsg, errorBody);
                        // The code -1 marks a network failure and -2 a status failure, so the view
                        // can tell them apart even though the message text is the same.
                        view.showUiError(-1, "网络开小差了，点击重试");
                    }
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                if (mViewRef != null) {
                    ShowcaseListView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.showStatusError(status, context);
                        view.showUiError(-2, "网络开小差了，点击重试");
                    }
                }
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ShowcaseItem> data) {
                if (mViewRef != null) {
                    ShowcaseListView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        // The response is passed on as is, including null, so showRefreshList must
                        // handle a missing page.
                        view.showRefreshList(data);
                    }
                }
            }
        });
    }
}
