/*
 * Checks the title, introduction, copy text and selected videos typed into a VideoAddView, then
 * asks the server to create a video record. The view is both the data source and the target for
 * results, and it is held weakly. The checks stop at the first failure and report it through
 * showUiError, with a field code: 1 title, 2 introduction, 4 copy text, 3 videos. checkUserInput
 * applies the same checks without sending anything, so the two must be changed together.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoAddPresenter {

    private final WeakReference<VideoAddView> mViewRef;

    public VideoAddPresenter(VideoAddView viewRef) {
        mViewRef = new WeakReference<>(viewRef);
    }

    /**
     * Reads all input at call time; if the view is already gone, nothing is checked or sent.
     */
    public void submitVideoRecord(Context context) {
        VideoAddView view = mViewRef.get();
        if (view == null) {
            return;
        }
        String title = view.getInputTitle();
        if (TextUtils.isEmpty(title)) {
            view.showUiError(1, "请输入标题内容");
            return;
        } else if (title.length() > 50) {
            view.showUiError(1, "标题内容不能超过50个字符");
            return;
        }
        // Null or empty text becomes "", so the length check and the request never see null for
        // the two optional fields.
        String introduce = view.getInputIntroduce();
        if (TextUtils.isEmpty(introduce)) {
            introduce = "";
        }
        if (introduce.length() > 500) {
            view.showUiError(2, "描述内容不能超过500个字符");
            return;
        }
        String document = view.getInputDocument();
        if (TextUtils.isEmpty(document)) {
            document = "";
        }
        if (document.length() > 500) {
            view.showUiError(4, "文案内容不能超过500个字");
            return;
        }
        // Videos are checked last, so a missing video is reported only when all text fields are
        // valid.
        List<LocalMediaItem> videoLocals = view.getSelectedVideoItems();
        if (videoLocals == null || videoLocals.isEmpty()) {
            view.showUiError(3, "请选择视频进行上传");
            return;
        }

        // Title, introduction and copy text are passed after trimming to "" where empty; the
        // callbacks skip shouldProcessResponseCallback and check only that the view exists.
        VideoManagerRemoteDataSource.createVideoRecord(context, title, introduce, document, videoLocals, new VideoNetworkCallback<VideoRecordCreateResponse>() {
            @Override
            public void onNetworkError(int errorCode, String errorMsg, String errorBody) {
                VideoAddView view = mViewRef.get();
                if (view != null) {
                    view.showNetworkError(errorCode, errorMsg, errorBody);
                }
            }

            @Override
            public void onStatusError(int status, String context) {
                VideoAddView view = mViewRef.get();
                if (view != null) {
                    view.showStatusError(status, context);
                }
            }

            @Override
            public void onServiceSuccess(VideoRecordCreateResponse data) {
                VideoAddView view = mViewRef.get();
                if (view != null) {
                    // Writes the checked title into the response before handing it to the view;
                    // this needs a non-null response.
                    data.setTitle(title);
                    view.showSubmitSuccess(data);
                }
            }
        });
    }

    /**
     * 检测用户输入的内容是否满足要求
     */
    public boolean checkUserInput() {
        // A view that is already gone counts as valid input and returns true; otherwise the result
        // is false at the first failed check, after its error is shown.
        VideoAddView view = mViewRef.get();
        if (view == null) {
            return true;
        }
        String title = view.getInputTitle();
        if (TextUtils.isEmpty(title)) {
            view.showUiError(1, "请输入标题内容");
            return false;
        } else if (title.length() > 50) {
            view.showUiError(1, "标题内容不能超过50个字符");
            return false;
        }
        String introduce = view.getInputIntroduce();
        if (TextUtils.isEmpty(introduce)) {
            introduce = "";
        }
        if (introduce.length() > 500) {
            view.showUiError(2, "描述内容不能超过500个字符");
            return false;
        }
        String document = view.getInputDocument();
        if (TextUtils.isEmpty(document)) {
            document = "";
        }
        if (document.length() > 500) {
            view.showUiError(4, "文案内容不能超过500个字");
            return false;
        }
        List<LocalMediaItem> videoLocals = view.getSelectedVideoItems();
        if (videoLocals == null || videoLocals.isEmpty()) {
            view.showUiError(3, "请选择视频进行上传");
            return false;
        }
        return true;
    }


}
