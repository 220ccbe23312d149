/*
 * Uploads one recorded verification audio or video file to object storage under a freshly built
 * object key and reports the outcome to a callback. The key is built on the calling thread from
 * the media type, the current local date and a random UUID. The blocking upload then runs on a new
 * single-thread executor. Every callback is posted to the main looper, so callers may touch views
 * from it.
 */
package com.solvezo.zhenlipai.account.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 认证音视频文件的 OSS 直传工具。
 * <p>
 * 使用 {@link ContractOssUtils#uploadFileToOSSWithKey} 上传文件，直接指定 objectKey。
 * <p>
 * objectKey 格式：verify/{video|audio}/android/yyyyMMdd/uuid.ext。
 */
public final class VerifyOssUploader {

    /**
     * Only the values 0 (before the upload starts) and 1 (just before onSuccess) are ever reported
     * here; there are no intermediate progress values.
     */
    public interface Callback {
        /** 进度 0~1，不可知时传 -1 */
        void onProgress(float ratio);
        void onSuccess(String url, String objectKey);
        void onFailure(String message);
    }

    private VerifyOssUploader() {
    }

    /**
     * @param localFile   录制产生的音/视频文件
     * @param isVideo     true=视频(mp4)，false=音频(m4a)
     */
    public static void upload(final Context ctx, final File localFile, final boolean isVideo,
                              final Callback callback) {
        final String ext = isVideo ? "mp4" : "m4a";
        final String dir = isVideo ? "verify/video/android" : "verify/audio/android";
        // dir已包含平台与类型,此处再拼一级按日期分类
        final String dateStr = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The UUID loses its dashes and is lowercased, leaving 32 hex characters, so a video key
        // looks like verify/video/android/yyyyMMdd/<32 hex>.mp4.
        final String objectKey = dir + "/" + dateStr + "/"
                + UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.US) + "." + ext;

        // Results are handed back through this main-thread handler whichever thread called upload.
        final Handler main = new Handler(Looper.getMainLooper());
        // The upload call blocks, so it runs off the main thread. Each call creates its own
        // single-thread executor, which is shut down once its task has been submitted.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    main.post(new Runnable() {
                        public void run() {
                            callback.onProgress(0f);
                        }
                    });
                    // A null or empty URL counts as failure, the same as a thrown exception.
                    String url = ContractOssUtils.uploadFileToOSSWithKey(
                            ctx.getApplicationContext(), localFile, objectKey, true);
                    if (url != null && !url.isEmpty()) {
                        final String finalUrl = url;
                        main.post(new Runnable() {
                            public void run() {
                                callback.onProgress(1f);
                                callback.onSuccess(finalUrl, objectKey);
                            }
                        });
                    } else {
                        main.post(new Runnable() {
                            public void run() {
                                callback.onFailure("上传失败");
                            }
                        });
                    }
                } catch (final Throwable t) {
                    final String msg = t.getMessage() == null ? "上传失败" : t.getMessage();
                    main.post(new Runnable() {
                        public void run() {
                            callback.onFailure(msg);
                        }
                    });
                }
            }
        });
        // shutdown does not cancel the queued task: it runs to completion, and then the executor's
        // thread ends.
        executor.shutdown();
    }
}
