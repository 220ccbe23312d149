/*
 * Uploads a local file or a content Uri to an Aliyun OSS bucket and reports progress, success and
 * failure through FileUploadCallback. The constructor reads the Bundle keys and fixes one of two
 * credential modes. In mode 1 it builds one OSSClient from the key pair and reuses it. In mode 2
 * every upload builds a new OSSClient backed by OssStsCredentialProvider for the business name.
 * Both paths build their request in createPutRequest and hand it to executeAsync, which forwards
 * progress, builds the success URL and, in mode 2 only, repeats the upload once after a
 * token-related service error.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;
import com.solvezo.zhenlipai.utils.oss.OssEndpoint;
import com.solvezo.zhenlipai.utils.oss.OssStsCredentialProvider;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传器实现类（阿里云 OSS）。
 * <p/>
 * 本类负责输出统一的 {@link FileUploadCallback} 回调：
 * <ul>
 *   <li>上传成功：输出一个可访问的 URL（通过 {@code successUrl} 透传）。</li>
 *   <li>上传失败：输出 {@link ClientException} 或 {@link ServiceException}。</li>
 * </ul>
 *
 * <b>凭证模式</b>（通过 Bundle 中 {@code cptype} 控制）：
 * <ul>
 *   <li>1：固定 bucket + AK/SK 直传</li>
 *   <li>2：STS 临时凭证模式，通过
 *       {@link OssStsCredentialProvider} 和 {@link OssStsTokenManager} 获取临时密钥，
 *       bucket 由调用方传入</li>
 * </ul>
 */
public class AliFileUploader implements FileUploader {

    private static final String TAG = "AliFileUploader";

    private final Context mContext;
    private final String mBucketName;
    private final String mApiKey;
    private final String mApiSecret;
    private final String mEntryPoint;
    private final String mBizName;
    private final int mCredentialType;


    /**
     * Built only in the constructor, and only for credential type 1; in STS mode it stays null
     * because each upload creates its own client.
     */
    private OSSClient mOSSClient;

    /**
     * 构造文件上传器实现类。
     *
     * @param context Context
     * @param args    <b>创建上传器所需要的参数</b>
     * @throws IllegalArgumentException 当缺少必要参数（固定凭证模式下为 bucketName、apiKey、apiSecret；STS 模式下为 bucketName、bizName）时抛出
     */
    public AliFileUploader(Context context, Bundle args) {
        // The application context is kept because the STS path builds new clients from it later;
        // the type 1 client just below is built from the passed context instead.
        mContext = context.getApplicationContext();
        mBucketName = args.getString("abn", null);
        mApiKey = args.getString("ak", null);
        mApiSecret = args.getString("sec", null);
        // The endpoint goes through OssEndpoint.resolve once, and that stored value serves both as
        // the client endpoint and as the base of the success URL.
        mEntryPoint = OssEndpoint.resolve(args.getString("ep", null));
        mBizName = args.getString("bn", null);
        // A missing cptype means 1, so STS mode must be requested explicitly with 2.
        mCredentialType = args.getInt("cptype", 1);

        // Each mode checks its own keys: type 1 needs bucket, key and secret, and type 2 needs
        // bucket and business name. Any other type passes with no check and builds no client.
        if (mCredentialType == 1) {
            if (mBucketName == null || mApiKey == null || mApiSecret == null) {
                throw new IllegalArgumentException("NPE");
            }
            mOSSClient = new OSSClient(context, mEntryPoint, new OSSPlainTextAKSKCredentialProvider(mApiKey, mApiSecret));
        } else if (mCredentialType == 2) {
            if (mBucketName == null || mBizName == null) {
                throw new IllegalArgumentException("STS NPE");
            }
        }
    }

    /**
     * 上传本地文件。
     */
    @Override
    public void upload(File file, String fileKey, Bundle clientData, FileUploadCallback callback) {
        // Type 2 takes the STS path, with one auth retry allowed; every other type uses the client
        // built in the constructor.
        if (mCredentialType == 2) {
            uploadWithSts(file, null, fileKey, clientData, callback, true);
            return;
        }
        uploadWithFixedKey(file, null, fileKey, clientData, callback);
    }

    /**
     * 上传 Uri 指向的内容。
     */
    @Override
    public void upload(Uri uri, String fileKey, Bundle clientData, FileUploadCallback callback) {
        if (mCredentialType == 2) {
            uploadWithSts(null, uri, fileKey, clientData, callback, true);
            return;
        }
        uploadWithFixedKey(null, uri, fileKey, clientData, callback);
    }

    // ============================ 凭证模式上传 ============================

    /**
     * 使用固定凭证（AK/SK）上传文件。
     */
    private void uploadWithFixedKey(
            File file,
            Uri uri,
            String fileKey,
            Bundle clientData,
            FileUploadCallback callback
    ) {
        // With no client built, which happens for any type other than 1, this returns without
        // calling the callback.
        if (null == mOSSClient) {
            return;
        }
        PutObjectRequest putObjectRequest = createPutRequest(mBucketName, file, uri, fileKey, clientData);
        executeAsync(mOSSClient, putObjectRequest, fileKey, mEntryPoint, mBucketName, clientData, callback, null);
    }

    /**
     * 使用 STS 临时凭证上传文件。
     * <p>凭证由 {@link OssStsCredentialProvider} 按业务名获取。
     * <p>当收到鉴权错误时，使当前 token 失效并重新上传，最多重试一次。
     *
     * @param allowAuthRetry 是否允许在鉴权失败时重试（首次 true，重试时 false）
     */
    private void uploadWithSts(
            File file,
            Uri uri,
            String fileKey,
            Bundle clientData,
            FileUploadCallback callback,
            boolean allowAuthRetry
    ) {
        // Any exception while building the client or the request is logged and reported through
        // onUploadFail with both exception arguments null.
        try {
            // STS 模式：通过自定义 CredentialProvider 按需获取凭证
            OSSClient stsClient = new OSSClient(mContext, mEntryPoint, new OssStsCredentialProvider(mBizName));
            // STS 模式下 bucket 由调用方配置注入
            final String stsBucket = mBucketName;
            PutObjectRequest putObjectRequest = createPutRequest(stsBucket, file, uri, fileKey, clientData);

            // 鉴权失败重试回调：使 token 失效后重新上传（最多一次）
            final Runnable retryAction = allowAuthRetry ? () -> {
                Log.w(TAG, "STS auth error, invalidate token and retry once for biz: " + mBizName);
                // The token for this business name is invalidated before the repeat upload. The
                // repeat passes false, so it carries no retry action and a second auth error goes
                // to onUploadFail.
                OssStsTokenManager.getInstance().invalidate(mBizName);
                uploadWithSts(file, uri, fileKey, clientData, callback, false);
            } : null;

            executeAsync(stsClient, putObjectRequest, fileKey, mEntryPoint, stsBucket, clientData, callback, retryAction);
        } catch (Exception e) {
            Log.e(TAG, "STS upload failed", e);
            if (callback != null) {
                callback.onUploadFail(clientData, null, null);
            }
        }
    }

    // ============================ 公共工具方法 ============================

    /**
     * 创建 PutObjectRequest，并把 clientData 中的字符串值设为回调变量。
     */
    private PutObjectRequest createPutRequest(String bucket, File file, Uri uri, String fileKey, Bundle clientData) {
        PutObjectRequest putObjectRequest;
        // A non-null File wins and its absolute path is uploaded; otherwise the Uri is used.
        if (null != file) {
            putObjectRequest = new PutObjectRequest(bucket, fileKey, file.getAbsolutePath());
        } else {
            putObjectRequest = new PutObjectRequest(bucket, fileKey, uri);
        }
        // Only String values become OSS callback variables, and other value types are skipped. For
        // example, a Bundle {a:"x", b:5} yields {a:"x"}, and a Bundle with no strings sets no
        // variables.
        if (null != clientData) {
            Map<String, String> callBackVarsMap = new HashMap<>();
            for (String key : clientData.keySet()) {
                Object value = clientData.get(key);
                if (value instanceof String) {
                    callBackVarsMap.put(key, (String) value);
                }
            }
            if (!callBackVarsMap.isEmpty()) {
                // 把所有初始化参数作为上传参数进行传递：可在回调脚本中获取自定义变量
                putObjectRequest.setCallbackVars(callBackVarsMap);
            }
        }
        return putObjectRequest;
    }

    /**
     * 执行异步上传，复用回调逻辑。
     *
     * @param authRetryAction 鉴权失败时的重试操作（为 null 表示不重试）
     */
    private void executeAsync(
            OSSClient ossClient,
            PutObjectRequest putObjectRequest,
            String fileKey,
            String endPoint,
            String bucket,
            Bundle clientData,
            FileUploadCallback callback,
            Runnable authRetryAction
    ) {
        // Progress is forwarded only when totalSize is positive, so an upload of unknown length
        // sends no progress events.
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
            if (null != callback && totalSize > 0) {
                callback.onUploadProgress(currentSize, totalSize);
            }
        });
        ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (null != callback) {
                    String url = buildFullUrl(fileKey, endPoint, bucket);
                    // The URL is written as successUrl into the caller's own clientData, which is
                    // the Bundle passed back. Without clientData, a new Bundle carrying only the
                    // URL is sent.
                    if (null != clientData) {
                        clientData.putString("successUrl", url);
                        callback.onUploadSuccess(clientData);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("successUrl", url);
                        callback.onUploadSuccess(bundle);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExceptionEx, ServiceException serviceException) {
                // The retry runs only when a Runnable was supplied, which is the first STS
                // attempt, and the service error code is token-related. Client-side failures with
                // no ServiceException go straight to the callback.
                if (authRetryAction != null && isRetriableAuthError(serviceException)) {
                    authRetryAction.run();
                    return;
                }
                if (null != callback) {
                    callback.onUploadFail(clientData, clientExceptionEx, serviceException);
                }
            }
        });
    }

    /**
     * 判断 ServiceException 是否为可重试的鉴权错误（token 过期/失效）。
     * <p>当收到此类错误时，应使当前 token 失效并重新获取一次后重试。
     */
    private static boolean isRetriableAuthError(ServiceException se) {
        if (se == null) {
            return false;
        }
        String errorCode = se.getErrorCode();
        if (errorCode == null || errorCode.isEmpty()) {
            return false;
        }
        // Only these five codes count as token or key problems; a null exception or an empty code
        // returns false above.
        switch (errorCode) {
            case "InvalidSecurityToken":   // STS token 无效
            case "SecurityTokenExpired":   // STS token 过期
            case "InvalidAccessKeyId":     // AccessKeyId 无效
            case "AccessKeyDisabled":      // AccessKeyId 被禁用
            case "InvalidSecurityTokenId": // 无效的安全令牌
                return true;
            default:
                return false;
        }
    }

    private String buildFullUrl(String path, String endPoint, String bucketName) {
        try {
            Uri epUri = Uri.parse(endPoint);
            String scheme = epUri.getScheme();
            if (scheme == null || scheme.isEmpty()) {
                scheme = "https";
            }
            // A bare domain parses with no host, so in that case the whole endpoint string becomes
            // the authority.
            String authority = epUri.getHost() != null ? epUri.getAuthority() : endPoint;
            // 阿里云 OSS 端点需要在域名前加上 bucket
            if (authority != null && authority.contains(".aliyuncs.com")) {
                if (path.startsWith("/")) {
                    return scheme + "://" + bucketName + "." + authority + path;
                }
                return scheme + "://" + bucketName + "." + authority + "/" + path;
            } else {
                if (path.startsWith("/")) {
                    return scheme + "://" + authority + path;
                }
                return scheme + "://" + authority + "/" + path;
            }
        } catch (Exception ignore) {
            // On any exception the bare object key is returned in place of a URL.
            return path;
        }
    }
}
