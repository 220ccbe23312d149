/*
 * Checks with the server whether a tip should be shown on the ads tab, and reports back once it
 * has been seen. Each outcome is passed to an AdsTabView held through a weak reference. Both
 * requests hand a VideoNetworkCallback to VideoManagerRemoteDataSource. Each of its three branches
 * (network error, status error, success) first reads the view and drops the result if the view has
 * been collected or its shouldProcessResponseCallback returns false. Otherwise the branch calls
 * the matching view method. The presenter keeps no state besides the view reference, so the two
 * calls do not depend on each other's order.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.network.ShowcaseTipResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;

import java.lang.ref.WeakReference;

public class AdsTabPresenter {
    /**
     * Held weakly so a pending callback does not keep the view alive; once get() returns null,
     * every later result is silently dropped.
     */
    private WeakReference<AdsTabView> mViewRef;

    /**
     * A null view is accepted; every callback then finds get() null and does nothing.
     */
    public AdsTabPresenter(AdsTabView viewRef) {
        mViewRef = new WeakReference<>(viewRef);
    }

    /**
     * 查询是否需要弹出合作展示
     */
    public void checkHeZuoTips(Context context) {
        // Nothing is returned to the caller; the result reaches the view only through one of the
        // callback branches below.
        VideoManagerRemoteDataSource.queryShowcaseTip(context, 2, new VideoNetworkCallback<ShowcaseTipResponse>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                // An error is passed on only if the view still exists and its
                // shouldProcessResponseCallback agrees to take it.
                if (mViewRef != null) {
                    AdsTabView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.showNetworkError(errorCode, errorMsg, errorBody);
                    }
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                if (mViewRef != null) {
                    AdsTabView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.showStatusError(status, context);
                    }
                }
            }

            @Override
            public void onServiceSuccess(ShowcaseTipResponse data) {
                // A null response produces no view call at all, so the view gets neither a tip nor
                // an error in that case.
                if (data != null && mViewRef != null) {
                    AdsTabView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        // The int from getShow() is passed through unchanged; the view decides
                        // what each value means.
                        view.showHeZuoTip(data.getShow());
                    }
                }
            }
        });
    }

    /**
     * 合作展示上次显示标记提醒 已查看过弹框
     */
    public void reportHeZuoTips(Context context) {
        // Sends the same argument 2 as the query in checkHeZuoTips; the success payload is only
        // checked for null and is not used otherwise.
        VideoManagerRemoteDataSource.reportShowcaseTips(context, 2, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                if (mViewRef != null) {
                    AdsTabView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.showNetworkError(errorCode, errorMsg, errorBody);
                    }
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                if (mViewRef != null) {
                    AdsTabView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.showStatusError(status, context);
                    }
                }
            }

            @Override
            public void onServiceSuccess(Object data) {
                // A null payload means finishHeZuoReport is never called, even though the request
                // itself succeeded.
                if (data != null && mViewRef != null) {
                    AdsTabView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.finishHeZuoReport();
                    }
                }
            }
        });
    }
}
