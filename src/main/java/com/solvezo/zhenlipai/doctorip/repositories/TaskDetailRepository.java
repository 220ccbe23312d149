/*
 * Loads a task's video detail and runs a download check through the static
 * VideoManagerRemoteDataSource, publishing results into LiveData objects supplied by the caller.
 * Data goes to the given value holder. Errors post the fixed strings "NETWORK_ERROR" or
 * "STATUS_ERROR" to uiNotifier. Every update uses postValue, which is allowed from any thread, so
 * it does not matter which thread the callbacks run on.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

public class TaskDetailRepository {

    private final Application mApplication;

    private final String mUserId;

    public TaskDetailRepository(Application application, String userId) {
        mApplication = application;
        mUserId = userId;
    }

    /**
     * If the task id is null or is not a valid long, such as "abc", no request is sent and nothing
     * is posted to either LiveData, so observers see no change at all.
     */
    public void refreshVideoDetail(String taskId,
                                   MutableLiveData<VideoDetail> videoDetail,
                                   MutableLiveData<String> uiNotifier) {
        if (taskId != null) {
            try {
                long id = Long.parseLong(taskId);
                VideoManagerRemoteDataSource.queryVideoDetailV2(mApplication, id, new VideoNetworkCallback<VideoDetail>() {
                    @Override
                    public void onNetworkError(int statusCode, String statusMsg, String errorResp) {
                        if (uiNotifier != null) {
                            uiNotifier.postValue("NETWORK_ERROR");
                        }
                    }

                    @Override
                    public void onStatusError(int statusCode, String errDescription) {
                        if (uiNotifier != null) {
                            uiNotifier.postValue("STATUS_ERROR");
                        }
                    }

                    @Override
                    public void onServiceSuccess(VideoDetail content) {
                        if (content != null && videoDetail != null) {
                            // The finished URL is rewritten before posting, so observers only see
                            // the normalized scheme. If content or videoDetail is null, the result
                            // is dropped without any notice.
                            content.setFinishedUrl(checkFinishedUrl(content.getFinishedUrl()));
                            videoDetail.postValue(content);
                        }
                    }
                });
            } catch (NumberFormatException e) {
                // ignore
            }
        }
    }

    private static String checkFinishedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            int idx = url.lastIndexOf("://");
            if (idx >= 4) {
                String lower = url.toLowerCase();
                String proto = idx >= 5 ? lower.substring(idx - 5, idx) : "";
                if ("https".equals(proto)) {
                    return "https" + url.substring(idx);
                } else if ("http".equals(lower.substring(idx - 4, idx))) {
                    return "http" + url.substring(idx);
                } else {
                    return url;
                }
            } else {
                return url;
            }
        }
    }

    public void videoDownloadCheck(final String taskId, final MutableLiveData<Boolean> hasCheck, final MutableLiveData<String> uiNotifier) {
        if (taskId != null) {
            VideoManagerRemoteDataSource.videoDownloadCheck(mApplication, taskId, new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int statusCode, String statusMsg, String errorResp) {
                    if (uiNotifier != null) {
                        uiNotifier.postValue("NETWORK_ERROR");
                    }
                }

                @Override
                public void onStatusError(int statusCode, String errDescription) {
                    if (uiNotifier != null) {
                        uiNotifier.postValue("STATUS_ERROR");
                    }
                }

                @Override
                public void onServiceSuccess(Object content) {
                    hasCheck.postValue(true);
                }
            });
        }
    }
}
