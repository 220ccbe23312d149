package com.solvezo.zhenlipai.events;

/**
 * State of a video download: status 0 started, 1 finished, 2 and 3 failed; percent is the
 * fraction done and mException the failure, if any.
 */
public class VideoDownloadEvent {

    public int status;
    public long recordId;
    public String downloadId;
    public double percent;
    public Exception mException;

    public VideoDownloadEvent(int status, long recordId, String downloadId) {
        this.status = status;
        this.recordId = recordId;
        this.downloadId = downloadId;
    }
}
