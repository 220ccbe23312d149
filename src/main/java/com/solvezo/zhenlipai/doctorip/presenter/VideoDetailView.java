package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;

/**
 * What VideoDetailPresenter tells its screen while a task's detail loads.
 */
public interface VideoDetailView {

    /**
     * fromDesc names the request, errorId is the HTTP code or the status, log the message.
     */
    void showErrorMessage(String fromDesc, int errorId, String log);

    void showProcessing(boolean showLoading);

    void showVideoDetail(VideoDetail videoDetail);
}
