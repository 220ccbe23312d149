/*
 * Sends task cancellations to the remote data source and reports each outcome to a weakly held
 * TaskView. It also opens a finished download from the file path stored in RecordDBHelper. Every
 * cancel reports back through updateTaskShow with the same type and id it was given: true on
 * success, or false after the error has been shown, so the view can match the answer to its row.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.home.videomanager.database.RecordDBHelper;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Cancels running upload (type 1) or download (type 2) tasks on the server and opens finished
 * downloads.
 */
public class TaskPresenter {
    private final WeakReference<TaskView> mViewRef;

    public TaskPresenter(TaskView view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * @param type    1 upload, 2 download; sent as list_status
     * @param mediaId the video id or download id; sent as detail_id
     */
    public void cancelTask(Context context, final int type, final long mediaId) {
        // Unlike the download request, the cancel is sent even when the view is gone or finishing;
        // only the progress display is skipped.
        TaskView view = mViewRef.get();
        if (view != null && view.shouldProcessResponseCallback()) {
            view.showRequestProcessing(true);
        }
        VideoManagerRemoteDataSource.cancelTask(context, type, mediaId, new VideoNetworkCallback<Object>() {
            @Override
            public void onServiceSuccess(Object data) {
                // Success does not clear the progress state here, so updateTaskShow is the view's
                // only sign that the request ended.
                TaskView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.updateTaskShow(type, mediaId, true);
                }
            }

            @Override
            public void onStatusError(int status, String message) {
                TaskView view = mViewRef.get();
                // The error is shown first, then the task is reported as not canceled.
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showStatusError(status, message);
                    view.updateTaskShow(type, mediaId, false);
                }
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                TaskView view = mViewRef.get();
                if (view != null && view.shouldProcessResponseCallback()) {
                    view.showNetworkError(statusCode, message, errorBody);
                    view.updateTaskShow(type, mediaId, false);
                }
            }
        });
    }

    /**
     * Plays the stored file of a finished download; without one, the finished-video detail opens.
     */
    public void openDownloadRecord(FragmentActivity activity, String userId, String videoRecordId, String downloadId) {
        // The path is looked up by video record id and download id. A null path or a file that no
        // longer exists falls back to the finished-video detail screen.
        String path = RecordDBHelper.createInstance(activity).queryDownloadFile(videoRecordId, downloadId);
        if (path != null && new File(path).exists()) {
            // The FileProvider authority is the package name plus ".fileprovider", and it must
            // match the provider declared for this app.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Another app may read the file only through a content URI that grants it access.
            intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                    new File(path)), "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // A missing player app or a refused start only shows a toast instead of crashing
                // the screen.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(activity, "没有可以播放视频的应用", Toast.LENGTH_SHORT).show();
            }
        } else {
            FinishVideoDetailActivity.startFinishVideoDetailActivity(activity, videoRecordId);
        }
    }
}
