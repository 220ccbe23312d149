/*
 * Uploads one verification recording to Tencent Cloud COS off the main thread and reports back on
 * the main thread. upload starts a single-thread executor that fetches a temporary credential for
 * the verify_cos channel, builds an object key, creates a tencent_cos uploader through
 * UploaderFactory and starts the transfer. Every Callback call is posted to the main looper. A
 * missing credential, a factory exception, a failed transfer or a success without a URL ends in
 * onFailure; success is preceded by progress 1.
 */
package com.solvezo.zhenlipai.account.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;
import com.solvezo.fileuploader.UploaderFactory;
import com.solvezo.zhenlipai.utils.cos.CosCredentialManager;
import com.solvezo.zhenlipai.utils.cos.CosTempCredential;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 实人认证专用的腾讯云 COS 上传入口，使用名为 {@code verify_cos} 的凭证通道。
 */
public final class VerifyCosUploader {

    private VerifyCosUploader() { }

    /**
     * Progress values run from 0 to 1, and every method is called on the main thread.
     */
    public interface Callback {
        void onProgress(float progress);

        void onSuccess(String accessUrl, String objectKey);

        void onFailure(String message);
    }

    public static void upload(Context context, File file, boolean isVideo, Callback callback) {
        // isVideo selects both the key prefix and the extension, so a video lands under the video
        // prefix as .mp4.
        final String keyPrefix = isVideo ? VerifyConstants.KEY_PREFIX_VIDEO : VerifyConstants.KEY_PREFIX_AUDIO;
        final String ext = isVideo ? VerifyConstants.FILE_EXT_VIDEO : VerifyConstants.FILE_EXT_AUDIO;
        final Handler main = new Handler(Looper.getMainLooper());
        final Context app = context.getApplicationContext();
        // Each call gets its own executor; shutdown after execute lets the queued task finish and
        // then ends the thread.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            CosTempCredential credential = CosCredentialManager.getInstance()
                    .getCredential("verify_cos");
            // A null credential stops here, before any uploader exists.
            if (credential == null) {
                main.post(() -> callback.onFailure("获取上传凭证失败，请重试"));
                return;
            }
            // Raw key is prefix/yyyyMMdd/name.ext, the name being a UUID with dashes removed, 32
            // lowercase hex characters; the credential's buildObjectKey returns the key actually
            // used.
            String objectKey = credential.buildObjectKey(keyPrefix + "/"
                    + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/"
                    + UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.US) + "." + ext);
            // Factory parameters; the bn value names the same verify_cos channel as the
            // credential.
            Bundle params = new Bundle();
            params.putString("aut", "tencent_cos");
            params.putInt("cptype", 2);
            params.putString("bn", "verify_cos");
            final FileUploader uploader;
            try {
                uploader = UploaderFactory.createUploader("tencent_cos", app, params);
            } catch (Exception e) {
                main.post(() -> callback.onFailure("上传初始化失败"));
                return;
            }
            // Reports 0 before the transfer begins, so progress starts from zero.
            main.post(() -> callback.onProgress(0f));
            uploader.upload(file, objectKey, null, new FileUploadCallback() {
                @Override
                public void onUploadProgress(long completed, long total) {
                    // Skips reports with unknown total; 512 of 2048 bytes gives 0.25, and the
                    // value is capped at 1.
                    if (total <= 0) return;
                    float p = Math.min(1f, (float) completed / total);
                    main.post(() -> callback.onProgress(p));
                }

                @Override
                public void onUploadSuccess(Bundle result) {
                    // A success bundle without a non-empty successUrl is treated as a failure.
                    String accessUrl = result == null ? null : result.getString("successUrl");
                    if (accessUrl == null || accessUrl.isEmpty()) {
                        main.post(() -> callback.onFailure("上传失败"));
                        return;
                    }
                    // Posting 1f and onSuccess together fixes their order on the main thread.
                    main.post(() -> {
                        callback.onProgress(1f);
                        callback.onSuccess(accessUrl, objectKey);
                    });
                }

                @Override
                public void onUploadFail(Bundle data, Exception e1, Exception e2) {
                    // Both exceptions are dropped; the caller only gets a generic message.
                    main.post(() -> callback.onFailure("上传失败"));
                }
            });
        });
        executor.shutdown();
    }
}
