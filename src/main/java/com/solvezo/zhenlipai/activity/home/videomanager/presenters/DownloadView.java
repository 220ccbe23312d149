package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;

public interface DownloadView extends BaseResponseView {

    /**
     * withSdCard is the value given to DownloadPresenter.requestDownload, unchanged.
     */
    void startDownload(DownloadRequestResult result, boolean withSdCard);
}
