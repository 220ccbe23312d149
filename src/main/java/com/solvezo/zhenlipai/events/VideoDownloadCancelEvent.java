package com.solvezo.zhenlipai.events;

/**
 * The download downloadId of the task recordId was cancelled.
 */
public class VideoDownloadCancelEvent {

    private final long mRecordId;
    private final long mDownloadId;

    public VideoDownloadCancelEvent(long recordId, long downloadId) {
        mRecordId = recordId;
        mDownloadId = downloadId;
    }

    public long getRecordId() {
        return mRecordId;
    }

    public long getDownloadId() {
        return mDownloadId;
    }
}
