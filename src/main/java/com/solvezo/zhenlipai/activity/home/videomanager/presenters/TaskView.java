package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

public interface TaskView extends BaseResponseView {

    /**
     * @param type     1 upload, 2 download, as given to TaskPresenter.cancelTask
     * @param mediaId  the video id (upload) or download id (download)
     * @param canceled true when the server confirmed the cancel
     */
    void updateTaskShow(int type, long mediaId, boolean canceled);
}
