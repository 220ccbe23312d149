/*
 * Requests a download of a finished video from the remote data source and passes the answer to a
 * DownloadView that is held only weakly. A request starts only while the view exists, and it first
 * turns on the progress state. Each of the three callbacks clears that state and then passes on
 * the success, status error or network error. They do this only when the view still exists and
 * shouldProcessResponseCallback agrees.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.videomanager.model.RecordListModel;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.lang.ref.WeakReference;

/**
 * Asks the server for a download of a finished video; the view then starts it.
 */
public class DownloadPresenter {
    /**
     * Held weakly so the pending network callback does not keep a closed screen alive; every use
     * must check for null.
     */
    private final WeakReference<DownloadView> mViewRef;
    private final RecordListModel mModel;

    public DownloadPresenter(DownloadView view, RecordListModel model) {
        mViewRef = new WeakReference<>(view);
        mModel = model;
    }

    /**
     * @param withSdCard handed back unchanged to DownloadView.startDownload
     */
    public void requestDownload(Context context, final long recordId, final String finishedUrl, final boolean withSdCard) {
        // Without a view nothing is sent, since nothing could receive the answer.
        DownloadView view = mViewRef.get();
        if (view == null) {
            return;
        }
        view.showRequestProcessing(true);
        VideoManagerRemoteDataSource.requestDownloadVideo(context, recordId, finishedUrl, new VideoNetworkCallback<DownloadRequestResult>() {
            @Override
            public void onServiceSuccess(DownloadRequestResult data) {
                DownloadView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showRequestProcessing(false);
                    // A null result is still passed to startDownload, so the view has to cope with
                    // null.
                    if (data != null) {
                        // The server may leave out what the request already names.
                        if (data.getRecordId() <= 0) {
                            data.setRecordId(recordId);
                        }
                        if (data.getFinishUrl() == null) {
                            data.setFinishUrl(finishedUrl);
                        }
                    }
                    view.startDownload(data, withSdCard);
                }
            }

            @Override
            public void onStatusError(int status, String message) {
                DownloadView view = mViewRef.get();
                // Status and network errors end the progress state before reporting, the same as
                // the success path.
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showRequestProcessing(false);
                    view.showStatusError(status, message);
                }
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                DownloadView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showRequestProcessing(false);
                    view.showNetworkError(statusCode, message, errorBody);
                }
            }
        });
    }
}
