/*
 * Extends the capture screen so each saved photo is uploaded before the screen closes.
 * onPictureSaved builds a dated, random object key and gets an uploader from UploaderFactory. It
 * shows the percentage in the status text while the upload runs. On success it returns the photo
 * through finishWithPicture, with the remote URL as an extra. Any failure, whether the uploader
 * cannot be built or the callback reports one, clears the status and re-arms the shutter, so the
 * user can try again.
 */
package com.solvezo.imagecapture;

import android.app.Activity;
import android.os.Bundle;

import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;
import com.solvezo.fileuploader.UploaderFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 拍照并上传：拍到（或选到）照片后用默认上传器上传，成功后除本地路径外还返回
 * {@link #RESULT_REMOTE_URL}（上传后的地址）。上传失败留在本页，可重新拍照。
 */
public class CameraXActivity extends CaptureActivity {

    public static final String RESULT_REMOTE_URL = "imgcap.cap.result.remote.url";

    public static void startTakePhotoWithUpload(Activity activity, int sources, int requestCode) {
        startTakePhotoWithUpload(activity, sources, requestCode, TYPE_NORMAL);
    }

    public static void startTakePhotoWithUpload(Activity activity, int sources, int requestCode, int type) {
        activity.startActivityForResult(buildIntent(activity, CameraXActivity.class, sources, type), requestCode);
    }

    @Override
    protected void onPictureSaved(final File file) {
        mTvStatus.setText("上传中…");
        // The date uses Locale.US so its digits stay ASCII in every device locale, and the UUID
        // without hyphens gives 32 hex characters, so keys look like imgcap/android/yyyyMMdd/<32
        // hex>.jpg.
        final String objectKey = "imgcap/android/"
                + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        try {
            Bundle info = UploaderFactory.getDefaultUploaderInfo();
            // The "aut" entry of the default info picks the uploader type, and the same bundle is
            // passed as that uploader's arguments.
            FileUploader uploader = UploaderFactory.createUploader(info.getString("aut"), this, info);
            uploader.upload(file, objectKey, new Bundle(), new FileUploadCallback() {
                @Override
                public void onUploadProgress(long currentSize, long totalSize) {
                    // A total of 0 is skipped to avoid dividing by zero; 512 of 2048 bytes shows
                    // "上传中 25%".
                    if (totalSize > 0) {
                        runOnUiThread(() -> mTvStatus.setText(String.format(Locale.US, "上传中 %d%%",
                                currentSize * 100 / totalSize)));
                    }
                }

                @Override
                public void onUploadSuccess(Bundle result) {
                    // The upload callbacks may arrive on a worker thread, so all view work is
                    // posted with runOnUiThread.
                    final String url = result == null ? null : result.getString("successUrl");
                    runOnUiThread(() -> {
                        // A success without a usable URL is treated as a failure, so
                        // RESULT_REMOTE_URL is never returned empty.
                        if (url == null || url.isEmpty()) {
                            onUploadFailed();
                            return;
                        }
                        Bundle extras = new Bundle();
                        extras.putString(RESULT_REMOTE_URL, url);
                        finishWithPicture(file, extras);
                    });
                }

                @Override
                public void onUploadFail(Bundle clientData, Exception clientException, Exception serviceException) {
                    runOnUiThread(() -> onUploadFailed());
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building the uploader or starting the upload, such as a
            // missing upload token.
            onUploadFailed();
        }
    }

    /**
     * resetBusy() unlocks the shutter and restarts the camera preview, so the user can shoot
     * again.
     */
    private void onUploadFailed() {
        mTvStatus.setText("");
        toast("上传失败，请重试");
        resetBusy();
    }
}
