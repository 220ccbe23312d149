/*
 * Uploads a local file path or a content Uri to Tencent COS using temporary credentials only, and
 * reports progress, success and failure through FileUploadCallback. Each upload gets a
 * CosTempCredential for the business name from CosCredentialManager. It picks the bucket (the abn
 * override, else the credential's bucket), turns the file key into an object key, and runs a
 * COSXMLUploadTask through a new TransferManager. The CosXmlService and its
 * CosStsCredentialProvider are cached in a static map shared by every instance, keyed by region,
 * bucket and business name. Token-related service errors clear both the manager's and the
 * provider's credential, then repeat the upload once.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;
import com.solvezo.zhenlipai.utils.cos.CosCredentialManager;
import com.solvezo.zhenlipai.utils.cos.CosStsCredentialProvider;
import com.solvezo.zhenlipai.utils.cos.CosTempCredential;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传器实现类（腾讯云 COS）。
 * <p>
 * 通过 STS 模式获取临时密钥，使用 COS SDK 的 {@link TransferManager} 执行文件上传。
 * <p>
 * <b>使用方式</b>（通过 {@link com.solvezo.fileuploader.UploaderFactory} 或直接 new）：
 * <pre>
 * Bundle args = new Bundle();
 * args.putString("bn", UploaderFactory.BIZ_VERIFY_COS);
 * args.putInt("cptype", 2);
 * FileUploader uploader = new TencentCosFileUploader(context, args);
 * uploader.upload(file, fileKey, extra, callback);
 * </pre>
 * <p>
 * Bundle 参数说明：
 * <table>
 *   <tr><td>bn</td><td>业务名，传给 {@link CosStsCredentialProvider} 获取临时密钥</td></tr>
 *   <tr><td>cptype</td><td>凭证类型，必须为 2（STS）</td></tr>
 *   <tr><td>abn</td><td>可选，覆盖临时密钥返回的 bucket</td></tr>
 *   <tr><td>uup</td><td>可选，覆盖成功回调 url 的前缀</td></tr>
 * </table>
 */
public class TencentCosFileUploader implements FileUploader {

    private static final String TAG = "TencentCosFileUploader";
    private static final String ARG_BIZ_NAME = "bn";

    /** 上传分片阈值：超过此大小使用分片上传 */
    private static final long DIVISION_FOR_UPLOAD = 2 * 1024 * 1024;  // 2 MB
    /** 每个分片的大小 */
    private static final long SLICE_SIZE_FOR_UPLOAD = 1 * 1024 * 1024; // 1 MB

    private final Context mContext;
    private final String mBizName;
    private final String mBucketName;
    /**
     * The optional uup value; when non-empty, buildSuccessUrl joins the object key to this prefix
     * instead of asking the credential for the URL.
     */
    private final String mUrlPrefix;

    // CosXmlService 的缓存（按 region + bucket + bizName 缓存），
    // 与 provider 绑定，避免不同业务/地域复用同一 service 导致拿错凭证/域名。
    private static final Map<String, ServiceHolder> sServiceCache = new HashMap<>();

    public TencentCosFileUploader(Context context, Bundle args) {
        mContext = context.getApplicationContext();

        mBizName = args.getString(ARG_BIZ_NAME, null);
        mBucketName = args.getString("abn", null);
        mUrlPrefix = args.getString("uup", null);

        // COS 仅支持 STS 凭证模式
        int credentialType = args.getInt("cptype", 2);
        // A missing cptype means 2 here, so only an explicit other value is rejected.
        if (credentialType != 2) {
            throw new IllegalArgumentException("COS uploader only supports STS credential type");
        }
        // An empty business name is rejected as well as null, because it is both the credential
        // lookup key and part of the service cache key.
        if (mBizName == null || mBizName.isEmpty()) {
            throw new IllegalArgumentException("COS STS bizName NPE");
        }
    }

    @Override
    public void upload(File file, String fileKey, Bundle clientData, FileUploadCallback callback) {
        // The path string is taken here, so the shared STS method handles a path or a Uri and only
        // one of them is ever non-null.
        uploadWithSts(file.getAbsolutePath(), null, fileKey, clientData, callback, true);
    }

    @Override
    public void upload(Uri uri, String fileKey, Bundle clientData, FileUploadCallback callback) {
        uploadWithSts(null, uri, fileKey, clientData, callback, true);
    }

    // ============================ STS 模式上传 ============================

    /**
     * 使用 STS 临时凭证上传文件。
     * <p>COS 上传流程：
     * <ol>
     *   <li>从 {@link CosCredentialManager} 获取临时密钥</li>
     *   <li>用 {@link CosXmlService} 构造 {@link TransferManager}</li>
     *   <li>调用 {@code transferManager.upload(...)} 执行上传</li>
     *   <li>注册结果回调：上传成功后拼接完整 URL 并回调 callback</li>
     * </ol>
     * <p>鉴权失败时，失效当前 token 并重试一次。
     *
     * @param allowAuthRetry 是否允许鉴权失败时重试（首次 true，重试时 false）
     */
    private void uploadWithSts(
            String filePath,
            Uri fileUri,
            String fileKey,
            Bundle clientData,
            FileUploadCallback callback,
            boolean allowAuthRetry
    ) {
        // 1. 获取临时密钥
        CosTempCredential credential = null;
        // An exception from the lookup is only logged and leaves credential null, so the check
        // below reports the failure with both exception arguments null.
        try {
            credential = CosCredentialManager.getInstance().getCredential(mBizName);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get COS credential", e);
        }
        if (credential == null) {
            Log.w(TAG, "No COS credential for biz: " + mBizName + ", check Fetcher registration");
            if (callback != null) {
                callback.onUploadFail(clientData, null, null);
            }
            return;
        }

        // 2. 确定 bucket（优先使用 Bundle 指定的，否则用临时密钥返回的）
        final String bucket;
        // Bucket precedence: with abn "b1" and a credential bucket "b2", the upload goes to b1. If
        // abn is absent or empty it goes to b2, and if both are empty it fails before any upload
        // task is created.
        if (mBucketName != null && !mBucketName.isEmpty()) {
            bucket = mBucketName;
        } else {
            bucket = credential.getBucket();
        }
        if (bucket == null || bucket.isEmpty()) {
            Log.w(TAG, "COS bucket is empty");
            if (callback != null) {
                callback.onUploadFail(clientData, null, null);
            }
            return;
        }

        // 由临时密钥根据 fileKey 生成对象键
        final String objectKey = credential.buildObjectKey(fileKey);

        // Exceptions while building the service, config or task reach onUploadFail with the
        // exception as its client-error argument, unlike the credential and bucket failures above,
        // which pass null.
        try {
            // 3. 获取/缓存 CosXmlService，并与 provider 绑定
            ServiceHolder holder = obtainServiceHolder(credential.getRegion(), bucket);

            // 4. 构建 TransferConfig
            TransferConfig transferConfig = new TransferConfig.Builder()
                    .setDivisionForUpload(DIVISION_FOR_UPLOAD)
                    .setSliceSizeForUpload(SLICE_SIZE_FOR_UPLOAD)
                    .build();

            // A TransferManager is built for every upload around the cached service, so the
            // slicing settings apply per call.
            TransferManager transferManager = new TransferManager(holder.service, transferConfig);

            // 5. 上传文件
            COSXMLUploadTask uploadTask;
            if (filePath != null) {
                uploadTask = transferManager.upload(bucket, objectKey, filePath, null);
            } else {
                uploadTask = transferManager.upload(bucket, objectKey, fileUri, null);
            }

            // 6. 进度回调
            if (callback != null) {
                // Progress with a target size of 0 or less is dropped.
                uploadTask.setCosXmlProgressListener((complete, target) -> {
                    if (target > 0) {
                        callback.onUploadProgress(complete, target);
                    }
                });
            }

            // 7. 结果回调
            final CosTempCredential finalCredential = credential;
            uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    if (callback != null) {
                        // The caller's clientData is reused and receives successUrl; a new Bundle
                        // is made only when none was given.
                        Bundle data = clientData != null ? clientData : new Bundle();
                        data.putString("successUrl", buildSuccessUrl(finalCredential, objectKey));
                        callback.onUploadSuccess(data);
                    }
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    // 鉴权失败时重试
                    if (allowAuthRetry && isRetriableAuthError(serviceException)) {
                        Log.w(TAG, "COS credential error, refresh token and retry once for biz: " + mBizName);
                        // Both the manager's credential for this business name and the cached
                        // provider's credential are dropped, because the service and its provider
                        // stay in sServiceCache across uploads. The repeat passes false, so a
                        // second auth error goes to the callback.
                        CosCredentialManager.getInstance().invalidate(mBizName);
                        holder.provider.forceInvalidationCredential();
                        uploadWithSts(filePath, fileUri, fileKey, clientData, callback, false);
                        return;
                    }
                    if (callback != null) {
                        callback.onUploadFail(clientData, clientException, serviceException);
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "COS upload failed", e);
            if (callback != null) {
                callback.onUploadFail(clientData, e, null);
            }
        }
    }

    /**
     * 获取或创建 CosXmlService。
     */
    private ServiceHolder obtainServiceHolder(String region, String bucket) {
        // A missing region falls back before the key is formed. For example, region null, bucket
        // b1 and business verify_cos give the key ap-beijing|b1|verify_cos, the same key as an
        // explicit ap-beijing.
        if (region == null || region.isEmpty()) {
            region = "ap-beijing"; // 默认地域兜底
        }
        String cacheKey = region + "|" + bucket + "|" + mBizName;
        // Lookup and insert happen under one lock on the static map, so concurrent uploads with
        // the same key get the same holder and never build two services.
        synchronized (sServiceCache) {
            ServiceHolder holder = sServiceCache.get(cacheKey);
            if (holder == null) {
                CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                        .setRegion(region)
                        .isHttps(true)
                        .setConnectionTimeout(15000)
                        .setSocketTimeout(30000)
                        .builder();
                CosStsCredentialProvider stsProvider = new CosStsCredentialProvider(mBizName);
                CosXmlService service = new CosXmlService(mContext, config, stsProvider);
                holder = new ServiceHolder(service, stsProvider);
                sServiceCache.put(cacheKey, holder);
            }
            return holder;
        }
    }

    /**
     * 上传绑定：CosXmlService 与对应的 CosStsCredentialProvider 一一对应。
     */
    private static final class ServiceHolder {
        final CosXmlService service;
        /**
         * Kept beside the service so the retry path can make this same provider drop its
         * credential.
         */
        final CosStsCredentialProvider provider;

        ServiceHolder(CosXmlService service, CosStsCredentialProvider provider) {
            this.service = service;
            this.provider = provider;
        }
    }

    // ============================ 辅助方法 ============================

    /**
     * 构建上传成功的完整 URL。
     * <p>
     * 若配置了 url 前缀（{@code uup}），使用前缀拼接对象键；否则使用
     * {@link CosTempCredential#buildFullUrl(String)} 生成。
     */
    private String buildSuccessUrl(CosTempCredential credential, String objectKey) {
        if (mUrlPrefix != null && !mUrlPrefix.isEmpty()) {
            return mUrlPrefix.endsWith("/")
                    ? mUrlPrefix + objectKey
                    : mUrlPrefix + "/" + objectKey;
        }
        return credential.buildFullUrl(objectKey);
    }

    /**
     * 判断 CosXmlServiceException 是否为可重试的凭证错误。
     */
    private static boolean isRetriableAuthError(CosXmlServiceException se) {
        if (se == null) {
            return false;
        }
        String errorCode = se.getErrorCode();
        if (errorCode == null || errorCode.isEmpty()) {
            return false;
        }
        // Only these five codes are retried as credential errors; a null exception, such as a pure
        // client-side failure, or an empty code returns false above.
        switch (errorCode) {
            case "SignatureDoesNotMatch":
            case "InvalidAccessKeyId":
            case "RequestTimeTooSkewed":
            case "ExpiredToken":
            case "TokenError":
                return true;
            default:
                return false;
        }
    }
}
