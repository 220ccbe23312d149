/*
 * loadVideoDetail shows processing, then asks VideoManagerRemoteDataSource for the task by id.
 * Each of the three callbacks turns processing off and then either shows the detail or reports an
 * error tagged "video-detail". The view is looked up from the weak reference at the start and
 * again inside each callback.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.lang.ref.WeakReference;

/**
 * Loads the detail of a video task for its screen; results reach the view only while it is alive.
 */
public class VideoDetailPresenter {
    private final WeakReference<VideoDetailView> mViewRef;

    public VideoDetailPresenter(VideoDetailView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void loadVideoDetail(Context context, long videoTaskId) {
        // If the view is already gone, the request is still sent; its answer is then dropped.
        VideoDetailView view = mViewRef.get();
        if (view != null) {
            view.showProcessing(true);
        }
        VideoManagerRemoteDataSource.queryVideoDetailV2(context, videoTaskId, new VideoNetworkCallback<VideoDetail>() {
            @Override
            public void onNetworkError(int httpCode, String msg, String errorBody) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.showProcessing(false);
                    // Here errorId is the HTTP code, while status errors pass the server status.
                    // Both use the same fromDesc, so the view cannot tell the two kinds apart by
                    // that tag.
                    view.showErrorMessage("video-detail", httpCode, msg);
                }
            }

            @Override
            public void onStatusError(int status, String msg) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.showProcessing(false);
                    view.showErrorMessage("video-detail", status, msg);
                }
            }

            @Override
            public void onServiceSuccess(VideoDetail result) {
                VideoDetailView view = mViewRef.get();
                if (view != null) {
                    view.showProcessing(false);
                    // The result is passed on as received, with no null check.
                    view.showVideoDetail(result);
                }
            }
        });
    }
}
