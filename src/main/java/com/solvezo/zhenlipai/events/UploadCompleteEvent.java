package com.solvezo.zhenlipai.events;

/**
 * One video (videoId) of the task recordId finished uploading.
 */
public class UploadCompleteEvent {

    public final long recordId;
    public final long videoId;

    public UploadCompleteEvent(long recordId, long videoId) {
        this.recordId = recordId;
        this.videoId = videoId;
    }
}
