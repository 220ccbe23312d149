package com.solvezo.zhenlipai.events;

/**
 * Upload state of one video of a task: status 18 start, 19 progress, 20 success, 21 error; message
 * holds the arguments of that state (for progress: flag, fraction, read, total, speed).
 */
public class UploadProgressEvent {

    public final int status;
    public final long recordId;
    public final long videoId;
    public String[] message;

    public UploadProgressEvent(int status, long recordId, long videoId) {
        this.status = status;
        this.recordId = recordId;
        this.videoId = videoId;
    }
}
