/*
 * Single entry point for verification uploads, which picks the back end from uploadType. Only
 * "oss", compared case-insensitively, goes to VerifyOssUploader; null or any other value goes to
 * VerifyCosUploader. In both branches an adapter forwards each callback to the caller's unchanged,
 * so the caller's threading depends on the chosen implementation.
 */
package com.solvezo.zhenlipai.account.verify;

import android.content.Context;

import java.io.File;

/**
 * 认证文件上传统一入口。根据调用方传入的 uploadType 分流到不同实现：
 * <ul>
 *   <li>{@code "oss"} → OSS 直传（{@link VerifyOssUploader}）</li>
 *   <li>其他或缺省 → 腾讯云 COS（{@link VerifyCosUploader}）</li>
 * </ul>
 */
public final class VerifyUploader {

    /**
     * Mirrors the callbacks of both uploaders so that callers depend on neither.
     */
    public interface Callback {
        /** 进度 0~1，不可知时传 -1 */
        void onProgress(float ratio);
        void onSuccess(String url, String objectKey);
        void onFailure(String message);
    }

    private VerifyUploader() {
    }

    public static void upload(final Context ctx, final File localFile, final boolean isVideo,
                              final String uploadType, final Callback callback) {
        // equalsIgnoreCase returns false for null, so a missing uploadType takes the else branch.
        if ("oss".equalsIgnoreCase(uploadType)) {
            VerifyOssUploader.upload(ctx, localFile, isVideo, new VerifyOssUploader.Callback() {
                @Override
                public void onProgress(float ratio) {
                    callback.onProgress(ratio);
                }

                @Override
                public void onSuccess(String url, String objectKey) {
                    callback.onSuccess(url, objectKey);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        } else {
            // 其他或缺省：走 COS 流程
            VerifyCosUploader.upload(ctx, localFile, isVideo, new VerifyCosUploader.Callback() {
                @Override
                public void onProgress(float ratio) {
                    callback.onProgress(ratio);
                }

                @Override
                public void onSuccess(String url, String objectKey) {
                    callback.onSuccess(url, objectKey);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }
            });
        }
    }
}
