/*
 * Records microphone audio as AAC in an MPEG-4 container through one MediaRecorder per session and
 * reports the outcome through a FinishCallback. startRecording builds and starts the recorder and
 * stores the output path. stopRecording, the max-duration info listener and the error listener
 * each end the session and call back, and all of them check mRecording first, so a session that
 * has already ended is not reported again. cancel ends a session silently and deletes its file,
 * while release only frees the recorder. safeRelease is the shared teardown that every ending path
 * uses to detach listeners and null mRecorder.
 */
package com.solvezo.zhenlipai.account.verify;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 音频录制封装：基于 MediaRecorder，输出 AAC（m4a）。
 * 用法：
 * startRecording(File, FinishCallback) → 返回是否成功；
 * stopRecording(FinishCallback) → 由 FinishCallback 回调输出文件路径；
 * cancel() → 停止并删除文件；
 * release() → 释放底层资源。
 */
public class AudioRecorderCompat {

    public interface FinishCallback {
        /**
         * @param path     录制完成的文件路径；为 null 表示失败
         * @param errorMsg 失败时的错误信息，成功时为 null
         */
        void onFinished(String path, String errorMsg);
    }

    private MediaRecorder mRecorder;
    private String mCurrentPath;
    private int mMaxDurationSec = 0;  // 0 表示不限制
    /**
     * Becomes true only after start() succeeds and is cleared by stop, cancel, release or a
     * recorder error.
     */
    private boolean mRecording = false;

    public void setMaxDurationSec(int seconds) {
        this.mMaxDurationSec = Math.max(0, seconds);
    }

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * 开始录制 AAC 到 outFile（建议扩展名 .m4a）。
     * 参数：
     * outFile  录制输出文件（调用方需确保可写）
     * callback 录制结束（成功或失败）时回调;传 null 忽略结果
     * 返回值：
     * true  录制已开始
     * false 启动失败（已释放资源；若已开始初始化，callback 会收到错误信息）
     */
    public boolean startRecording(File outFile, FinishCallback callback) {
        // A second start while recording returns false without calling back and leaves the current
        // session running.
        if (mRecording) {
            return false;
        }
        mCurrentPath = outFile.getAbsolutePath();

        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setOutputFile(mCurrentPath);

            if (mMaxDurationSec > 0) {
                // Seconds are converted to milliseconds, so 60 becomes 60000.
                mRecorder.setMaxDuration(mMaxDurationSec * 1000);
            }

            // Reaching the limit goes through stopRecording, so the automatic stop reports through
            // the same callback that was passed to startRecording.
            mRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    // 达到最大时长自动停止，回调结果
                    stopRecording(callback);
                }
            });
            // The error callback ends the recording, releases the recorder and reports a failure.
            mRecorder.setOnErrorListener((mr, what, extra) -> {
                if (!mRecording) return;
                mRecording = false;
                safeRelease();
                finishWith(callback, null, "录音错误");
            });

            mRecorder.prepare();
            mRecorder.start();
            mRecording = true;
            return true;

        } catch (Throwable t) {
            // Any failure while configuring, preparing or starting lands here. The half-built
            // recorder is freed, the path is forgotten, and the callback gets the error in
            // addition to the false return.
            safeRelease();
            mCurrentPath = null;
            finishWith(callback, null, "无法开始录音: " + t.getMessage());
            return false;
        }
    }

    /**
     * 停止录制并通过 callback 回调输出文件路径。
     * 参数：
     * callback 录制结束（成功或失败）时回调
     */
    public void stopRecording(FinishCallback callback) {
        if (!mRecording) {
            return;
        }
        final String path = mCurrentPath;
        mRecording = false;

        // Records whether stop() completed. If it did not, the partly written file is deleted and
        // the callback gets a null path.
        boolean ok = false;
        try {
            mRecorder.stop();
            ok = true;
        } catch (Throwable ignored) {
            // stop() 可能因录制过短抛异常：此时文件不可用，下面会删除
        }

        safeRelease();

        if (ok) {
            finishWith(callback, path, null);
        } else {
            deleteFile(path);
            finishWith(callback, null, "停止录音失败");
        }
    }

    /**
     * 取消录音，停止并删除输出文件。无状态回调。
     */
    public void cancel() {
        if (!mRecording) {
            return;
        }
        final String path = mCurrentPath;
        mRecording = false;
        safeRelease();
        deleteFile(path);
        mCurrentPath = null;
    }

    /**
     * 释放底层 MediaRecorder（不删除文件）。
     * 关闭界面时应调用 cancel() 或 release()，避免泄漏。
     */
    public void release() {
        mRecording = false;
        safeRelease();
    }

    /**
     * Clearing the listeners first keeps info and error events from firing into a recorder that is
     * being torn down. Listener clearing and reset/release sit in separate try blocks, so a
     * failure while detaching does not skip release, and mRecorder is nulled in every case.
     */
    private void safeRelease() {
        if (mRecorder != null) {
            try {
                mRecorder.setOnInfoListener(null);
                mRecorder.setOnErrorListener(null);
            } catch (Throwable ignored) {
            }
            try {
                mRecorder.reset();
                mRecorder.release();
            } catch (Throwable ignored) {
            }
            mRecorder = null;
        }
    }

    private void finishWith(FinishCallback callback, String path, String error) {
        if (callback != null) {
            callback.onFinished(path, error);
        }
    }

    /**
     * A null path or a missing file does nothing, and the result of delete() is ignored.
     */
    private static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File f = new File(path);
        if (f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.delete();
        }
    }
}
