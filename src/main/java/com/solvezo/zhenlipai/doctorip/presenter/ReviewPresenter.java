/*
 * Submits a written review for a video detail and drives the review view through three states:
 * submitting, success or error. Invalid input returns early without a request. The view is held
 * weakly and looked up again in each callback, so a response that arrives after the view is gone
 * is dropped.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;

import java.lang.ref.WeakReference;

public class ReviewPresenter {
    private final WeakReference<ReviewView> mViewRef;

    public ReviewPresenter(ReviewView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void submitReview(Context context, VideoDetail videoDetail, String reviewContent) {
        // Any null argument returns silently, so the view gets no submitting, error or success
        // callback.
        if (context == null || videoDetail == null || reviewContent == null) {
            return;
        }
        final ReviewView view = mViewRef.get();
        // The request is sent even when the view is already gone; only the progress state is
        // skipped.
        if (view != null) {
            view.showReviewSubmitting();
        }
        VideoManagerRemoteDataSource.submitReview(context, videoDetail, reviewContent,
                new VideoNetworkCallback<Object>() {
                    @Override
                    public void onNetworkError(int httpCode, String msg, String errorBody) {
                        ReviewView view = mViewRef.get();
                        if (view != null) {
                            // Network failures show a fixed message ("network error, please try
                            // again later") instead of the HTTP code or body.
                            view.showReviewError("网络发生错误，请稍后重试");
                        }
                    }

                    @Override
                    public void onStatusError(int errorCode, String errorMsg) {
                        ReviewView view = mViewRef.get();
                        if (view != null) {
                            // Server status errors pass the server's own message straight to the
                            // view.
                            view.showReviewError(errorMsg);
                        }
                    }

                    @Override
                    public void onServiceSuccess(Object result) {
                        ReviewView view = mViewRef.get();
                        if (view != null) {
                            view.showReviewSuccess();
                        }
                    }
                }
        );
    }
}
