package com.solvezo.zhenlipai.events;

/**
 * The upload of one video (videoId) of the task recordId was stopped.
 */
public class VideoUploadCancelEvent {

    private final long mRecordId;
    private final long mVideoId;

    public VideoUploadCancelEvent(long recordId, long videoId) {
        mRecordId = recordId;
        mVideoId = videoId;
    }

    public long getRecordId() {
        return mRecordId;
    }

    public long getVideoId() {
        return mVideoId;
    }
}
