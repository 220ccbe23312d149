/*
 * Records one video clip from the front camera with the legacy Camera API and MediaRecorder, and
 * shows a live preview on a SurfaceView. open() finds the front camera and picks a
 * CamcorderProfile whose frame size the camera supports. It then matches the preview size to that
 * profile, sets the display orientation and starts the preview. startRecording unlocks the camera,
 * gives it to a new MediaRecorder and starts writing the file. A recording ends through
 * stopRecording, the max-duration event, the error listener or cancel. Each of these releases the
 * recorder and relocks the camera so the preview resumes, and mRecording lets only the first end
 * path run. release() frees both the recorder and the camera.
 */
package com.solvezo.zhenlipai.account.verify;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Camera(API 1) + MediaRecorder 视频录制器（前置摄像头）
 *
 * 使用流程：
 *   open()  →  startRecording(File, cb)  →  stopRecording(cb)  →  release()
 *
 * 录制为【单次录制】模型：
 *   一次 stopRecording 即得到最终视频文件。
 */
public class CameraVideoRecorder {

    private static final String TAG = "CameraVideoRecorder";

    // ── 状态 ─────────────────────────────────────────────
    private Camera         mCamera;
    /**
     * Non-null only while a recording is being set up or running; safeReleaseRecorder sets it back
     * to null.
     */
    private MediaRecorder  mRecorder;
    private SurfaceHolder  mHolder;
    /**
     * -1 means no front camera was found; pickProfile and supportedProfile look up profiles by
     * this id, so open must set it first.
     */
    private int            mCameraId = -1;
    private boolean        mRecording = false;
    /**
     * Absolute path of the current output file; stopRecording reports it, and cancel deletes the
     * file and clears this field.
     */
    private String         mCurrentPath = null;
    /**
     * Chosen in open and reused by startRecording, so the recorded frame size matches the preview
     * size that configureCameraSize set up.
     */
    private CamcorderProfile mProfile;
    /**
     * Converted to milliseconds at startRecording; the value 0 means no limit.
     */
    private int            mMaxDurationSec = 0; // 0 = 不限制

    /**
     * 当前摄像头相对设备自然方向的传感器夹角（用于 display / hint 计算）。
     */
    private int            mSensorOrientation = 0;
    /** 当前选用的摄像头是否为前置。 */
    private boolean        mFrontFacing      = true;
    /** 设备屏幕旋转角度 0/90/180/270，open 时缓存，转屏需重开。 */
    private int            mDeviceRotationDegrees = 0;
    /** 预览宽高，用于预览容器按比例调整。 */
    private int            mPreviewWidth = 0;
    /**
     * Stays 0 when no preview size was set, and applyAspectRatio then leaves the view alone.
     */
    private int            mPreviewHeight = 0;

    // ── 回调接口 ──────────────────────────────────────────
    public interface FinishCallback {
        /**
         * 录制结束回调。
         *
         * @param path  成功时为录制产物 mp4 本地路径，非空；失败时为 null。
         * @param error 非 null 表示失败
         */
        void onFinished(String path, String error);
    }

    public void setMaxDurationSec(int sec) {
        // A negative value becomes 0, meaning no limit; the new value only applies to the next
        // startRecording.
        mMaxDurationSec = Math.max(0, sec);
    }

    // ── 打开 / 关闭 ───────────────────────────────────────

    public boolean open(Context ctx, SurfaceView surfaceView) {
        // The holder is kept because setPreviewDisplay needs it after the camera opens.
        mHolder = surfaceView.getHolder();

        mCameraId = findFrontCamera();
        // Without a front camera, open returns false before touching the camera.
        if (mCameraId < 0) {
            return false;
        }
        Camera.CameraInfo ci = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, ci);
        mSensorOrientation = ci.orientation;
        mFrontFacing = (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The rotation is read only once here, so turning the screen later needs a new open.
        mDeviceRotationDegrees = getDeviceRotationDegrees(ctx);

        try {
            // Camera.open throws when the camera is busy or permission is missing, and this path
            // reports that as false.
            mCamera = Camera.open(mCameraId);
        } catch (Throwable t) {
            mCamera = null;
            return false;
        }
        try {
            Camera.Parameters p = mCamera.getParameters();
            // The profile is picked first because the preview size is matched to its frame size.
            mProfile = pickProfile(p);

            configureCameraSize(p, mProfile);
            mCamera.setParameters(p);

            int displayOrientation = computeDisplayOrientation();
            mCamera.setDisplayOrientation(displayOrientation);
            // Uses mPreviewWidth and mPreviewHeight, which configureCameraSize has just filled in.
            applyAspectRatio(surfaceView, displayOrientation);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            return true;
        } catch (Throwable t) {
            // Any later failure releases the camera, so the caller can try open again.
            releaseCamera();
            return false;
        }
    }

    // ── 录制开关 ──────────────────────────────────────────

    public void startRecording(File outFile, final FinishCallback cb) {
        // Nothing happens and no callback fires when there is no camera or a recording is already
        // running.
        if (mCamera == null || mRecording) return;

        mCurrentPath = outFile.getAbsolutePath();
        try {
            // The camera must be unlocked before MediaRecorder can take it over through setCamera.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // The video and audio sources have to be set before setProfile, or MediaRecorder
            // throws because the call order is wrong.
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

            if (mProfile != null) {
                mRecorder.setProfile(mProfile);
            } else {
                // Fallback when open did not keep a profile; it picks one from the current camera
                // parameters.
                mRecorder.setProfile(pickProfile(mCamera.getParameters()));
            }
            // Example: front sensor 270 with rotation 0 gives a hint of 270, so players rotate the
            // clip upright.
            mRecorder.setOrientationHint(computeOrientationHint());

            mRecorder.setOutputFile(mCurrentPath);
            if (mMaxDurationSec > 0) {
                // Seconds become milliseconds, for example 15 gives 15000.
                mRecorder.setMaxDuration(mMaxDurationSec * 1000);
            }
            mRecorder.setOnInfoListener((mr, what, extra) -> {
                // Reaching the limit ends the recording through stopRecording and reports to the
                // same callback.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording(cb);
                }
            });
            // The error callback ends the recording, releases the recorder and reports a failure.
            mRecorder.setOnErrorListener((mr, what, extra) -> {
                // Returns early if the recording was already stopped or cancelled, so the callback
                // fires once.
                if (!mRecording) return;
                mRecording = false;
                safeReleaseRecorder();
                relockAndResume();
                finishWith(cb, null, "录制错误");
            });

            mRecorder.prepare();
            mRecorder.start();
            // Set only after start() succeeds, so a failure in the catch block leaves the recorder
            // marked as not recording.
            mRecording = true;
        } catch (Throwable t) {
            // Frees the partly built recorder, gives the camera back to the preview and reports
            // the exception message.
            safeReleaseRecorder();
            relockAndResume();
            finishWith(cb, null, "无法开始录制: " + t.getMessage());
        }
    }

    public void stopRecording(final FinishCallback cb) {
        // Returns early if there is nothing to stop, and also if the error listener has already
        // ended the recording.
        if (!mRecording) return;
        String path = mCurrentPath;
        // Cleared before stop() so an error callback raised during stop returns early.
        mRecording = false;

        boolean stopOk = true;
        try {
            // stop() throws when no valid data was recorded, for example when it is called right
            // after start.
            mRecorder.stop();
        } catch (Throwable t) {
            stopOk = false;
        }
        // The recorder is released and the camera relocked whatever stop() returned.
        safeReleaseRecorder();
        relockAndResume();

        logRecordedFile(path, stopOk);

        if (!stopOk) {
            // A failed stop leaves an unplayable file, so the file is deleted and an error is
            // reported without a path.
            deleteFile(path);
            finishWith(cb, null, "停止录制失败");
            return;
        }
        finishWith(cb, path, null);
    }

    private static void logRecordedFile(String path, boolean stopOk) {
        if (path == null) {
            Log.w(TAG, "录制文件检查：path 为 null，stopOk=" + stopOk);
            return;
        }
        File f = new File(path);
        boolean exists = f.exists();
        // A length of -1 marks a missing file in the log.
        long len = exists ? f.length() : -1L;
        StringBuilder sb = new StringBuilder("录制文件检查 -> ");
        sb.append("stopOk=").append(stopOk)
                .append(", exists=").append(exists)
                .append(", path=").append(f.getAbsolutePath())
                .append(", parent=").append(f.getParent())
                .append(", size=").append(len).append(" bytes (")
                .append(len > 0 ? String.format(Locale.US, "%.2f", len / 1024f / 1024f) + " MB" : "0")
                .append(")");
        sb.append(", canRead=").append(f.canRead());
        sb.append(", lastModified=").append(exists ? f.lastModified() : -1L);
        Log.i(TAG, sb.toString());
        if (!exists) {
            Log.e(TAG, "录制文件不存在：可能 stop() 前录制时间过短或输出目录不可写 -> " + path);
        } else if (len <= 0) {
            Log.e(TAG, "录制文件大小为 0：文件已损坏，无法播放 -> " + path);
        }
    }

    /** 对录制文件做一次水平镜像转码；失败时回退原片。 */
    private void mirrorAndFinish(String recordedPath, final FinishCallback cb) {
        // Example: /x/a.mp4 becomes /x/a_mirror.mp4.
        String mirrored = recordedPath.replace(".mp4", "_mirror.mp4");
        boolean mirroredOk = VideoMirrorTranscoder.mirrorHorizontally(recordedPath, mirrored);
        // On success the original is deleted and the mirrored path is reported; on failure the
        // partial mirrored file is deleted and the original is reported.
        if (mirroredOk) {
            deleteFile(recordedPath);
            finishWith(cb, mirrored, null);
        } else {
            deleteFile(mirrored);
            finishWith(cb, recordedPath, null);
        }
    }

    /** 取消当前录制（若有），删除半截文件，不回调。 */
    public void cancel() {
        // Unlike stopRecording, the recorder is released without stop(), and no callback fires.
        if (!mRecording) return;
        String path = mCurrentPath;
        mRecording = false;
        safeReleaseRecorder();
        relockAndResume();
        deleteFile(path);
        mCurrentPath = null;
    }

    public void release() {
        // Works in any state; the flag is cleared so a late error callback returns early.
        mRecording = false;
        safeReleaseRecorder();
        releaseCamera();
    }

    // ── 内部辅助 ──────────────────────────────────────────

    private void relockAndResume() {
        try {
            if (mCamera != null) {
                // reconnect takes the camera back from MediaRecorder, then lock and startPreview
                // restore the preview; errors are ignored so cleanup carries on.
                mCamera.reconnect();
                mCamera.lock();
                mCamera.startPreview();
            }
        } catch (Throwable ignored) {}
    }

    private void safeReleaseRecorder() {
        if (mRecorder == null) return;
        try {
            // Listeners are removed first so reset or release cannot start another callback.
            mRecorder.setOnInfoListener(null);
            mRecorder.setOnErrorListener(null);
            mRecorder.setPreviewDisplay(null);
        } catch (Throwable ignored) {}
        // mRecorder is set to null even if reset or release throws.
        try { mRecorder.reset(); mRecorder.release(); } catch (Throwable ignored) {}
        mRecorder = null;
    }

    private void releaseCamera() {
        if (mCamera == null) return;
        try { mCamera.stopPreview(); } catch (Throwable ignored) {}
        try { mCamera.release(); } catch (Throwable ignored) {}
        mCamera = null;
    }

    private void finishWith(FinishCallback cb, String path, String error) {
        if (cb != null) cb.onFinished(path, error);
    }

    private static void deleteFile(String path) {
        if (path == null) return;
        File f = new File(path);
        if (f.exists()) f.delete();
    }

    // ── 工具方法 ──────────────────────────────────────────

    private static int findFrontCamera() {
        try {
            // Returns the index of the first front camera, or -1 when none exists or the query
            // throws.
            int n = Camera.getNumberOfCameras();
            Camera.CameraInfo ci = new Camera.CameraInfo();
            for (int i = 0; i < n; i++) {
                Camera.getCameraInfo(i, ci);
                if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
            }
        } catch (Throwable ignored) {}
        return -1;
    }

    /**
     * Camera.setDisplayOrientation 用：按「传感器 + 设备旋转」计算，前摄做镜像补偿。
     * 录制 hint 见 {@link #computeOrientationHint()}。
     */
    private int computeDisplayOrientation() {
        int r;
        if (mFrontFacing) {
            // 前摄：预览镜像，需反向补偿
            r = (360 - ((mSensorOrientation + mDeviceRotationDegrees) % 360)) % 360;
        } else {
            // Back example: sensor 90 with rotation 0 gives 90.
            r = (mSensorOrientation - mDeviceRotationDegrees + 360) % 360;
        }
        // Rounds down to a multiple of 90, which setDisplayOrientation needs.
        return (r / 90) * 90;
    }

    /**
     * 写入 mp4 的 orientation hint：(传感器角度 + 设备旋转) 取整到 90 的倍数。
     */
    private int computeOrientationHint() {
        int hint = (mSensorOrientation + mDeviceRotationDegrees) % 360;
        return (hint / 90) * 90;
    }

    private static int getDeviceRotationDegrees(Context ctx) {
        try {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null || wm.getDefaultDisplay() == null) return 0;
            // Maps the Surface rotation constants to degrees; no display or any exception gives 0.
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:  return 90;
                case Surface.ROTATION_180: return 180;
                case Surface.ROTATION_270: return 270;
                default:                   return 0;
            }
        } catch (Throwable t) {
            return 0;
        }
    }

    private CamcorderProfile pickProfile(Camera.Parameters p) {
        // Tries 480P first, then CIF, 720P and HIGH, in three passes that each check less. Pass
        // one needs both a supported video size and a matching preview size. Pass two needs only
        // the video size. Pass three takes any profile that exists. Last comes QUALITY_HIGH, or
        // null if that throws.
        int[] preferredQualities = new int[]{
                CamcorderProfile.QUALITY_480P,
                CamcorderProfile.QUALITY_CIF,
                CamcorderProfile.QUALITY_720P,
                CamcorderProfile.QUALITY_HIGH
        };
        for (int q : preferredQualities) {
            CamcorderProfile profile = supportedProfile(p, q, true);
            if (profile != null) return profile;
        }
        for (int q : preferredQualities) {
            CamcorderProfile profile = supportedProfile(p, q, false);
            if (profile != null) return profile;
        }
        for (int q : preferredQualities) {
            if (CamcorderProfile.hasProfile(mCameraId, q)) {
                return CamcorderProfile.get(mCameraId, q);
            }
        }
        try {
            return CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_HIGH);
        } catch (Throwable t) {
            return null;
        }
    }

    private CamcorderProfile supportedProfile(Camera.Parameters p, int quality, boolean requirePreviewSize) {
        if (!CamcorderProfile.hasProfile(mCameraId, quality)) return null;
        CamcorderProfile profile = CamcorderProfile.get(mCameraId, quality);
        // A profile with no frame size cannot be checked against camera sizes, so it is skipped.
        if (profile == null || profile.videoFrameWidth <= 0 || profile.videoFrameHeight <= 0) return null;
        if (!isVideoSizeSupported(p, profile.videoFrameWidth, profile.videoFrameHeight)) return null;
        if (requirePreviewSize
                && !isSizeInList(p.getSupportedPreviewSizes(), profile.videoFrameWidth, profile.videoFrameHeight)) {
            return null;
        }
        return profile;
    }

    private static boolean isVideoSizeSupported(Camera.Parameters p, int width, int height) {
        List<Camera.Size> sizes = p.getSupportedVideoSizes();
        // getSupportedVideoSizes returns null when video shares the preview sizes, so the preview
        // list is used instead.
        if (sizes == null || sizes.isEmpty()) {
            sizes = p.getSupportedPreviewSizes();
        }
        // With no list at all the size cannot be ruled out, so it is accepted.
        if (sizes == null || sizes.isEmpty()) return true;
        return isSizeInList(sizes, width, height);
    }

    private static boolean isSizeInList(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) return false;
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) return true;
        }
        return false;
    }

    /** 按显示旋转后的宽高通知预览容器更新比例，避免变形/留白。 */
    private void applyAspectRatio(SurfaceView surfaceView, int displayOrientation) {
        // Does nothing without a chosen preview size or when the view cannot change its aspect
        // ratio.
        if (mPreviewWidth <= 0 || mPreviewHeight <= 0) return;
        if (!(surfaceView instanceof AspectRatioSurfaceView)) return;
        AspectRatioSurfaceView camera = (AspectRatioSurfaceView) surfaceView;
        int d = (displayOrientation % 360 + 360) % 360;
        // At 90 or 270 the preview looks rotated, so width and height are swapped; for example
        // 640x480 gives setAspectRatio(480, 640).
        if (d == 90 || d == 270) {
            camera.setAspectRatio(mPreviewHeight, mPreviewWidth);
        } else {
            camera.setAspectRatio(mPreviewWidth, mPreviewHeight);
        }
    }

    /**
     * 预览尺寸与录制尺寸对齐，避免预览拉伸/变形。
     */
    private void configureCameraSize(Camera.Parameters p, CamcorderProfile profile) {
        if (profile != null && profile.videoFrameWidth > 0 && profile.videoFrameHeight > 0) {
            // With no usable profile the camera keeps its default preview size.
            Camera.Size preview = pickPreviewSize(p, profile.videoFrameWidth, profile.videoFrameHeight);
            if (preview != null) {
                try {
                    p.setPreviewSize(preview.width, preview.height);
                    mPreviewWidth = preview.width;
                    mPreviewHeight = preview.height;
                } catch (Throwable ignored) {}
            }
        }
        // The recording hint is set even when no preview size was chosen.
        try { p.setRecordingHint(true); } catch (Throwable ignored) {}
    }

    /**
     * 优先选用与目标视频同尺寸的预览尺寸；其次挑等比例里面积最大的；都没有则取宽高差之和最小的。
     */
    private static Camera.Size pickPreviewSize(Camera.Parameters p, int targetW, int targetH) {
        List<Camera.Size> sizes = p.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) return null;

        for (Camera.Size s : sizes) {
            if (s.width == targetW && s.height == targetH) return s;
        }

        // A target height of 0 gives ratio 0, which skips the ratio pass and goes to the
        // nearest-size pass.
        float targetRatio = targetH > 0 ? (float) targetW / targetH : 0;
        Camera.Size bestRatio = null;
        if (targetRatio > 0) {
            for (Camera.Size s : sizes) {
                if (s.height <= 0) continue;
                float ratio = (float) s.width / s.height;
                // Example: for a 640x480 target (1.333), both 800x600 and 1280x960 match and
                // 1280x960 wins by area.
                if (Math.abs(ratio - targetRatio) < 0.01f) {
                    if (bestRatio == null || areaOf(s) > areaOf(bestRatio)) {
                        bestRatio = s;
                    }
                }
            }
        }
        if (bestRatio != null) return bestRatio;

        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // Distance is the sum of the width and height differences, and on a tie the first size
            // in the list is kept.
            long diff = Math.abs((long) s.width - targetW) + Math.abs((long) s.height - targetH);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }

    private static long areaOf(Camera.Size s) {
        // Multiplied as long so large sizes cannot overflow int.
        return (long) s.width * (long) s.height;
    }

    public boolean isRecording() {
        return mRecording;
    }
}
