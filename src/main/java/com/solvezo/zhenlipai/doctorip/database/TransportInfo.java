/*
 * Holds four counters, each with a getter and setter. It counts nothing itself, and the setters
 * accept any int, so nothing here keeps a count non-negative or ties one count to another.
 */
package com.solvezo.zhenlipai.doctorip.database;

/**
 * Counts of the user's running and paused uploads and downloads, for the transport badge.
 */
public class TransportInfo {
    /**
     * All four counts stay 0 until their setter is called.
     */
    private int mUploadingCount;
    private int mUploadPausedCount;
    private int mDownloadingCount;
    private int mDownloadPausedCount;

    public int getUploadingCount() {
        return mUploadingCount;
    }

    public void setUploadingCount(int uploadingCount) {
        mUploadingCount = uploadingCount;
    }

    public int getUploadPausedCount() {
        return mUploadPausedCount;
    }

    public void setUploadPausedCount(int uploadPausedCount) {
        mUploadPausedCount = uploadPausedCount;
    }

    public int getDownloadingCount() {
        return mDownloadingCount;
    }

    public void setDownloadingCount(int downloadingCount) {
        mDownloadingCount = downloadingCount;
    }

    public int getDownloadPausedCount() {
        return mDownloadPausedCount;
    }

    public void setDownloadPausedCount(int downloadPausedCount) {
        mDownloadPausedCount = downloadPausedCount;
    }
}
