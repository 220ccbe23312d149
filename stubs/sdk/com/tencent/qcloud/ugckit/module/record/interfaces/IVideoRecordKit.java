// Stand-in for Tencent UGCKit's IVideoRecordKit (com.tencent.qcloud.ugckit.module.record.interfaces): what
// a recorder view offers its screen, and the callbacks the screen registers.
package com.tencent.qcloud.ugckit.module.record.interfaces;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;

public interface IVideoRecordKit {

    /** Starts the preview; recording is possible from then on. */
    void start();

    /** Stops the preview; a take in progress is dropped. */
    void stop();

    void release();

    TitleBarLayout getTitleBar();

    void setRecordConfig(UGCKitRecordConfig config);

    void setOnRecordListener(OnRecordListener listener);

    void setOnMusicChooseListener(OnMusicChooseListener listener);

    void backPressed();

    void screenOrientationChange();

    interface OnRecordListener {
        void onRecordCanceled();

        void onRecordCompleted(UGCKitResult result);
    }

    interface OnMusicChooseListener {
        void onChooseMusic(int position);
    }
}
