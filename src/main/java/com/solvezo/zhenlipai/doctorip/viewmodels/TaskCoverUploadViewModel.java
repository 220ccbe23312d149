/*
 * Holds the form's cover list and runs the upload round that must finish before the URLs go out.
 * The editing methods each copy the current list, change the copy and set it back, so observers
 * always get a new list object. Submitting needs this order: refreshToken, then uploadCovers once
 * the token arrives. Each finished upload is emitted on getUploadTaskEvents, and the screen passes
 * it back to notifyUploadEvent, which stores the URL and calls checkFinished. mFailed is shared by
 * one round: the first failure is reported and blocks the URLs from being answered until
 * uploadCovers starts a new round.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.UploaderFactory;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.bean.TaskCover;
import com.solvezo.zhenlipai.doctorip.bean.UploadToken;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridItem;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * The cover pictures of the create-task form (at most 9): picked local files and, when videos are
 * added to a task, its remote covers. On submit it fetches an upload token, uploads every local
 * cover to the backend's cover upload (api/video/cover_upload) and then answers all cover URLs
 * through {@link #getFinishedCovers()}.
 */
@HiltViewModel
public class TaskCoverUploadViewModel extends ViewModel {

    /**
     * Enforced by appendSelectedImages and initRemoteCovers; extra paths or URLs are dropped
     * rather than reported.
     */
    public static final int MAX_COVERS = 9;
    private static final String SOURCE = "TaskCoverUploadViewModel";

    /**
     * Starts as an empty list, so covers() normally returns the live list rather than its
     * fallback.
     */
    private final MutableLiveData<List<TaskCover>> mCovers = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<TaskCover> mUploadTaskEvents = new MutableLiveData<>();
    private final MutableLiveData<String[]> mFinishedCovers = new MutableLiveData<>();
    private final MutableLiveData<UploadToken> mUploadToken = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final Application mApplication;
    /**
     * Lets upload callbacks from other threads use setValue, which LiveData allows only on the
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reset at the start of each uploadCovers call, set by the first failure, and read by
     * checkFinished.
     */
    private boolean mFailed;

    @Inject
    public TaskCoverUploadViewModel(SavedStateHandle savedStateHandle, Application application) {
        mApplication = application;
    }

    public LiveData<List<TaskCover>> getCovers() {
        return mCovers;
    }

    /** One cover whose upload finished; the screen hands it back through {@link #notifyUploadEvent}. */
    public LiveData<TaskCover> getUploadTaskEvents() {
        return mUploadTaskEvents;
    }

    public LiveData<String[]> getFinishedCovers() {
        return mFinishedCovers;
    }

    public LiveData<UploadToken> getUploadToken() {
        return mUploadToken;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    private List<TaskCover> covers() {
        List<TaskCover> list = mCovers.getValue();
        // The fallback list is not stored, so changes to it are lost unless the caller sets it.
        return list == null ? new ArrayList<>() : list;
    }

    /** Adds picked pictures, up to the limit. */
    public void appendSelectedImages(List<String> paths) {
        // The existing covers are copied first; setValue means this must be called on the main
        // thread.
        List<TaskCover> list = new ArrayList<>(covers());
        for (String path : paths) {
            // For example, 7 covers plus 4 new paths adds only the first 2.
            if (list.size() >= MAX_COVERS) {
                break;
            }
            TaskCover cover = new TaskCover();
            cover.setLocalFilePath(path);
            list.add(cover);
        }
        mCovers.setValue(list);
    }

    /** The covers of the task that videos are added to (already uploaded). */
    public void initRemoteCovers(String[] urls) {
        List<TaskCover> list = new ArrayList<>();
        for (String url : urls) {
            // Null entries are skipped and don't count toward the limit; urls itself must not be
            // null, or the loop throws. Any local picks are replaced by this list.
            if (url != null && list.size() < MAX_COVERS) {
                TaskCover cover = new TaskCover();
                cover.setRemoteUrl(url);
                list.add(cover);
            }
        }
        mCovers.setValue(list);
    }

    public void removeImage(ImageGridItem item) {
        List<TaskCover> list = new ArrayList<>(covers());
        for (int i = 0; i < list.size(); i++) {
            TaskCover cover = list.get(i);
            // A cover matches only when both its path and URL equal the item's, with null matching
            // null; only the first match is removed, so a file picked twice loses one entry per
            // call.
            if (same(cover.getLocalFilePath(), item.getLocalFilePath())
                    && same(cover.getRemoteUrl(), item.getRemoteUrl())) {
                list.remove(i);
                break;
            }
        }
        mCovers.setValue(list);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Asks the backend for an upload token; null is posted when there is none. */
    public void refreshToken() {
        VideoService service = VideoServiceFactory.getVideoService();
        // Without a service, null is set at once on the calling thread, which must then be the
        // main thread.
        if (service == null) {
            mUploadToken.setValue(null);
            return;
        }
        service.refreshUploadToken().enqueue(new CommonCallback<>(new VideoNetworkCallback<UploadToken>() {
            @Override
            public void onServiceSuccess(UploadToken data) {
                mUploadToken.postValue(data);
            }

            @Override
            public void onStatusError(int status, String message) {
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "toast", message));
                // The error is posted before the null token, so an observer can treat a null token
                // as "stop" after showing the toast.
                mUploadToken.postValue(null);
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "toast", message));
                mUploadToken.postValue(null);
            }
        }));
    }

    /** Uploads every cover that has no URL yet; finishes at once when all have one. */
    public void uploadCovers(UploadToken token) {
        // Cleared so that a retry after a failed round can finish.
        mFailed = false;
        List<TaskCover> pending = new ArrayList<>();
        for (TaskCover cover : covers()) {
            // Covers that already have a URL, remote or uploaded earlier, are not sent again.
            if (cover.getRemoteUrl() == null && cover.getLocalFilePath() != null) {
                pending.add(cover);
            }
        }
        if (pending.isEmpty()) {
            // With nothing to upload the URLs are answered at once, e.g. three remote covers give
            // their three URLs in list order.
            checkFinished();
            return;
        }
        Bundle args = new Bundle();
        // These arguments are shared by every uploader of this round.
        args.putString("ep", VideoServiceFactory.currentApiPoint() + "api/video/cover_upload");
        args.putString("fn", "file");
        for (TaskCover cover : pending) {
            // The user's token goes with the form, as the backend's own fields. One bundle per
            // cover: the uploader adds each answer's successUrl to it on its own thread.
            Bundle clientData = new Bundle();
            clientData.putString("usertoken", VideoServiceUserInfoInterceptor.sUserToken);
            clientData.putString("user_name", VideoServiceUserInfoInterceptor.sUserName);
            File file = new File(cover.getLocalFilePath());
            // The random UUID keeps keys distinct even when two files have the same name, e.g.
            // "covers/<uuid>_a.jpg".
            String key = "covers/" + UUID.randomUUID() + "_" + file.getName();
            // A separate uploader per cover, so the uploads run side by side and may finish in any
            // order.
            UploaderFactory.createUploader(UploaderFactory.UPLOADER_TYPE_MULTIPART_POST, mApplication, args)
                    .upload(file, key, clientData, new FileUploadCallback() {
                        @Override
                        public void onUploadProgress(long currentSize, long totalSize) {
                        }

                        @Override
                        public void onUploadSuccess(Bundle result) {
                            TaskCover done = new TaskCover();
                            // The local path is carried back so notifyUploadEvent can find the
                            // cover this URL belongs to.
                            done.setLocalFilePath(cover.getLocalFilePath());
                            done.setRemoteUrl(result.getString("successUrl"));
                            // setValue on the main thread, so no event of several uploads is merged away.
                            mMainHandler.post(() -> mUploadTaskEvents.setValue(done));
                        }

                        @Override
                        public void onUploadFail(Bundle clientData, Exception clientException, Exception serviceException) {
                            // Only the first failure of a round is reported; later ones are
                            // silent.
                            if (!mFailed) {
                                mFailed = true;
                                // The service's exception is attached when there is one, otherwise
                                // the client's.
                                mErrorInfo.postValue(new ErrorInfo(SOURCE, "toast", "图片上传失败，请重试",
                                        serviceException != null ? serviceException : clientException));
                            }
                        }
                    });
        }
    }

    /** Records an uploaded cover's URL; when every cover has one, the URLs are answered. */
    public void notifyUploadEvent(TaskCover uploaded) {
        // The copy is shallow: setRemoteUrl below changes the cover objects themselves, and the
        // new list only makes observers see a fresh object.
        List<TaskCover> list = new ArrayList<>(covers());
        for (TaskCover cover : list) {
            // Every pending cover with the same local path gets the URL, so one file picked twice
            // is filled by a single upload.
            if (cover.getRemoteUrl() == null && same(cover.getLocalFilePath(), uploaded.getLocalFilePath())) {
                cover.setRemoteUrl(uploaded.getRemoteUrl());
            }
        }
        mCovers.setValue(list);
        // Called after every event, but it answers only once the last cover has a URL.
        checkFinished();
    }

    private void checkFinished() {
        // After a failure no URLs are answered in this round, even if the remaining uploads
        // succeed.
        if (mFailed) {
            return;
        }
        List<TaskCover> list = covers();
        String[] urls = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Any cover still without a URL stops here, e.g. with 2 of 3 uploaded nothing is set;
            // the third gives an array of 3 in list order.
            if (list.get(i).getRemoteUrl() == null) {
                return;
            }
            urls[i] = list.get(i).getRemoteUrl();
        }
        // setValue, so every path into checkFinished must run on the main thread, as the handler
        // post in uploadCovers ensures for upload events.
        mFinishedCovers.setValue(urls);
    }
}
