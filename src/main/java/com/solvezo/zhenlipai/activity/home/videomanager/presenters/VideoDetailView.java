package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;

public interface VideoDetailView extends BaseResponseView {

    void showDetail(VideoDetail detail);

    /**
     * Receives the server's answer to reportRejectVideoKnown unchanged.
     */
    void updateRejectLayout(String result);
}
