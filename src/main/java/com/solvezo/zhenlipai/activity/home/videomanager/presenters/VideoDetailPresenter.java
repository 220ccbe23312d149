/*
 * Loads the detail of one video record and reports that the user has seen its rejection, passing
 * each result to a VideoDetailView held weakly. Both requests are keyed by the same record id.
 * Unlike the other presenters, the callbacks here check only that the view still exists and never
 * call shouldProcessResponseCallback. A result that arrives while the view is alive is therefore
 * always delivered.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;

import java.lang.ref.WeakReference;

public class VideoDetailPresenter {

    private WeakReference<VideoDetailView> mViewRef;

    public VideoDetailPresenter(VideoDetailView viewRef) {
        mViewRef = new WeakReference<>(viewRef);
    }

    public void loadVideoDetail(Context context, long recordId) {
        // The detail object reaches showDetail unchanged, including when it is null.
        VideoManagerRemoteDataSource.queryVideoDetail(context, recordId, new VideoNetworkCallback<VideoDetail>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.showNetworkError(errorCode, errorMsg, errorBody);
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.showStatusError(status, context);
                }
            }

            @Override
            public void onServiceSuccess(VideoDetail data) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.showDetail(data);
                }
            }
        });
    }

    public void reportRejectVideoKnown(Context context, long recordId) {
        // The server's string reply goes straight to updateRejectLayout; the presenter neither
        // reads nor checks it.
        VideoManagerRemoteDataSource.reportRejectVideoKnown(context, recordId, new VideoNetworkCallback<String>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.showNetworkError(errorCode, errorMsg, errorBody);
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.showStatusError(status, context);
                }
            }

            @Override
            public void onServiceSuccess(String data) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.updateRejectLayout(data);
                }
            }
        });
    }
}
