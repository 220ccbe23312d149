package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.util.List;

/**
 * The create-task form as CreateVideoTaskPresenter sees it.
 */
public interface CreateVideoTaskView {

    /** Checks the form, telling the user what is missing; true when it can be submitted. */
    boolean checkSubmitFields();

    String getInputTitle();

    String getInputIntroduce();

    /** The videos (or audio files) recorded or picked in this form. */
    List<UGCKitResult> getSelectedNewVideos();

    /** The task the videos are added to, or null for a new task. */
    VideoDetail getOrigVideoDetail();

    String getUsageScriptId();

    String getUsageScriptType();

    void showProcessing(boolean processing);

    void showCreateResult(VideoRecordCreateResponse result);

    void showErrorMessage(String from, int errorType, String message);
}
