/*
 * Sends approve or reject review decisions for a video record and reports the outcome to a weakly
 * held view. Both public methods go through reviewVideo, which requires a non-empty reason and
 * maps the action to a server status before calling VideoManagerRemoteDataSource.reviewVideo. The
 * view gets STATUS_SUCCESS with the original action on success, STATUS_ERROR locally when the
 * reason is empty, and the base error callbacks for network or status failures.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;

import java.lang.ref.WeakReference;

public class VideoReviewPresenter {
    private WeakReference<VideoReviewView> mViewRef;

    public VideoReviewPresenter(VideoReviewView view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * 拒绝审核
     *
     * @param context  上下文
     * @param recordId 记录id
     * @param content  拒绝的理由
     */
    public void rejectSubmit(Context context, long recordId, String content) {
        // This is action 2, which is sent to the server as status 0.
        reviewVideo(context, recordId, VideoReviewView.ACTION_REJECT_SUBMIT, content);
    }

    /**
     * 通过审核
     *
     * @param context
     * @param recordId
     * @param content
     */
    public void confirmSubmit(Context context, long recordId, String content) {
        // This is action 1, which is sent to the server as status 1.
        reviewVideo(context, recordId, VideoReviewView.ACTION_APPROVE_SUBMIT, content);
    }

    /**
     * @param context  上下文对象
     * @param recordId 录像id
     * @param action   动作类型，
     * @param content  审核理由
     */
    private void reviewVideo(
            Context context, long recordId, final int action, String content
    ) {
        // If the view is already gone, nothing is sent and the input is not checked.
        final VideoReviewView view = mViewRef.get();
        if (view != null) {
            // An empty or null reason blocks the request for both approve and reject, and the view
            // is told STATUS_ERROR with the prompt to enter a reason.
            if (!TextUtils.isEmpty(content)) {
                // The action is mapped to the server status: reject (2) gives 0, approve (1) gives
                // 1, and any other value also gives 0, so an unknown action is sent as a
                // rejection.
                int status = 0;
                if (action == VideoReviewView.ACTION_REJECT_SUBMIT) {
                } else if (action == VideoReviewView.ACTION_APPROVE_SUBMIT) {
                    status = 1;
                } else {
                    status = 0;
                }

                // Each callback looks the view up again because it may have been collected while
                // the request was running.
                VideoManagerRemoteDataSource.reviewVideo(context, recordId, status, content,
                        new VideoNetworkCallback<String>() {
                            @Override
                            public void onNetworkError(int httpCode, String msg, String errorBody) {
                                VideoReviewView viewp = mViewRef.get();
                                if (viewp != null) {
                                    viewp.showNetworkError(httpCode, msg, errorBody);
                                }
                            }

                            @Override
                            public void onStatusError(int errorCode, String errorMsg) {
                                VideoReviewView viewp = mViewRef.get();
                                if (viewp != null) {
                                    viewp.showStatusError(errorCode, errorMsg);
                                }
                            }

                            @Override
                            public void onServiceSuccess(String result) {
                                VideoReviewView viewp = mViewRef.get();
                                if (viewp != null) {
                                    // The UI action code is reported back (for example 2 for
                                    // reject), not the server status 0 or 1.
                                    viewp.showReviewStatus(action, VideoReviewView.STATUS_SUCCESS, "提交成功");
                                }
                            }
                        }
                );
            } else {
                view.showReviewStatus(action, VideoReviewView.STATUS_ERROR, "请输入原因");
            }
        }
    }
}
