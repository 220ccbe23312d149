// Stand-in for Tencent UGCKit's VideoEditerSDK (com.tencent.qcloud.ugckit.module.effect): here it only
// knows the duration of the video the kit last produced (set by the recorder stand-in).
package com.tencent.qcloud.ugckit.module.effect;

public class VideoEditerSDK {

    private static final VideoEditerSDK sInstance = new VideoEditerSDK();

    private volatile long mVideoDurationMs;

    public static VideoEditerSDK getInstance() {
        return sInstance;
    }

    /** Duration in ms of the current video, 0 when there is none. */
    public long getVideoDuration() {
        return mVideoDurationMs;
    }

    /** Called by the kit when it has produced a video. */
    public void setVideoDuration(long durationMs) {
        mVideoDurationMs = durationMs;
    }
}
