// Stand-in for Tencent UGCKit's UGCKitRecordConfig (com.tencent.qcloud.ugckit.module.record): the
// recording settings (quality, resolution, min/max duration in ms) the recorder stand-in reads.
package com.tencent.qcloud.ugckit.module.record;

public class UGCKitRecordConfig {

    private static final int DEFAULT_MIN_DURATION = 5000;
    private static final int DEFAULT_MAX_DURATION = 300000;

    private static final UGCKitRecordConfig sInstance = new UGCKitRecordConfig();

    public int mQuality = -1;
    public int mResolution = -1;
    public int mMinDuration = DEFAULT_MIN_DURATION;
    public int mMaxDuration = DEFAULT_MAX_DURATION;

    public static UGCKitRecordConfig getInstance() {
        return sInstance;
    }

    /** Back to the defaults; to be called before each recording is configured. */
    public void clear() {
        mQuality = -1;
        mResolution = -1;
        mMinDuration = DEFAULT_MIN_DURATION;
        mMaxDuration = DEFAULT_MAX_DURATION;
    }
}
