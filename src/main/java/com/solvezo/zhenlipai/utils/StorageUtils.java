/*
 * Uploads local files or content Uris to OSS synchronously with STS credentials taken per business
 * slot, and makes paths for new local signature pictures. Each public upload method builds an
 * object key and passes it to upload, which gets the slot's token from OssStsTokenManager, picks
 * the endpoint and bucket, and puts the object through an OSSClient whose credential provider asks
 * the same manager again. An auth error on the first attempt drops the cached token, so the second
 * attempt runs with a newly fetched one.
 */
package com.solvezo.zhenlipai.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solvezo.zhenlipai.utils.oss.OssEndpoint;
import com.solvezo.zhenlipai.utils.oss.OssStsCredentialProvider;
import com.solvezo.zhenlipai.utils.oss.OssStsToken;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地存储目录与 OSS 同步上传工具（STS 凭证，按业务 slot 取 token）。
 * <p>
 * 上传方法会阻塞当前线程，不要在主线程调用。成功时返回对象键（key），失败时返回 null。
 * bucket 与 endpoint 优先使用 STS token 中下发的值，缺省时使用调用方传入的值；
 * 设置了 {@link OssEndpoint#PROPERTY} 时一律使用该 endpoint。
 */
public final class StorageUtils {

    private static final String TAG = "StorageUtils";

    private StorageUtils() {
    }

    /**
     * 在应用私有目录下创建 dir（如需要），返回其中一个新的 .jpg 文件路径（文件本身不创建）。
     */
    public static File getSignaturesFile(Context context, String dir) {
        File folder = new File(context.getFilesDir(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name is the current millisecond count in base 36 (a value of 36 gives "10.jpg"), so
        // two calls in the same millisecond return the same path.
        return new File(folder, Long.toString(System.currentTimeMillis(), 36) + ".jpg");
    }

    /**
     * 上传文件，对象键为 bizName/yyyyMMdd/文件名。
     */
    public static String uploadFileToOSS(Context context, File file, String endpoint, String bizName, String bucket) {
        // The day comes from the device's default time zone, and the file name is kept as is, so
        // the same file uploaded twice in one day gets the same key.
        String key = bizName + "/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/" + file.getName();
        return upload(context, file, null, key, endpoint, bizName, bucket);
    }

    /**
     * 上传 Uri 指向的内容，对象键为 keyPrefix/fileName。
     */
    public static String uploadFileToOSS(Context context, Uri fileUri, String keyPrefix, String fileName,
                                         String endpoint, String bizName, String bucket) {
        String key;
        if (keyPrefix == null || keyPrefix.isEmpty()) {
            key = fileName;
        } else {
            // A slash is added only when missing: prefix "a" or "a/" with file "x.png" both give
            // "a/x.png".
            key = keyPrefix.endsWith("/") ? keyPrefix + fileName : keyPrefix + "/" + fileName;
        }
        return upload(context, null, fileUri, key, endpoint, bizName, bucket);
    }

    /**
     * 以指定对象键上传文件。
     */
    public static String uploadFileToOSSWithKey(Context context, File file, String key,
                                                String endpoint, String bizName, String bucket) {
        return upload(context, file, null, key, endpoint, bizName, bucket);
    }

    private static String upload(Context context, File file, Uri uri, String key,
                                 String endpoint, String bizName, String bucket) {
        // Only one leading slash is removed: "/a/b" becomes "a/b", but "//a" becomes "/a".
        if (key.startsWith("/")) {
            key = key.substring(1);
        }
        // 鉴权失败（token 失效/过期）时使 token 失效并重试一次
        for (int attempt = 0; attempt < 2; attempt++) {
            // Fetched again on each attempt; after invalidate the manager has no cached token and
            // calls the fetcher. A null token ends the upload at once, with no retry.
            OssStsToken token = OssStsTokenManager.getInstance().getToken(bizName);
            if (token == null) {
                Log.w(TAG, "No OSS STS token for biz: " + bizName);
                return null;
            }
            String ep = endpoint;
            // A configured property wins over both the caller's endpoint and the token's endpoint.
            if (OssEndpoint.isConfigured()) {
                ep = OssEndpoint.resolve(endpoint);
            } else if (token.getEndpoint() != null && !token.getEndpoint().isEmpty()) {
                ep = token.getEndpoint();
            }
            String bk = token.getBucket() != null && !token.getBucket().isEmpty() ? token.getBucket() : bucket;
            try {
                // A new client is built per attempt; its provider asks the manager, which hands
                // back the token just obtained while it has not expired.
                OSSClient client = new OSSClient(context.getApplicationContext(), ep, new OssStsCredentialProvider(bizName));
                PutObjectRequest request = file != null
                        ? new PutObjectRequest(bk, key, file.getAbsolutePath())
                        : new PutObjectRequest(bk, key, uri);
                client.putObject(request);
                return key;
            } catch (ServiceException e) {
                Log.w(TAG, "OSS upload failed: " + e.getErrorCode(), e);
                // Retries only on attempt 0, so a second auth failure in a row returns null.
                if (attempt == 0 && isRetriableAuthError(e.getErrorCode())) {
                    OssStsTokenManager.getInstance().invalidate(bizName);
                    continue;
                }
                return null;
            } catch (ClientException e) {
                Log.w(TAG, "OSS upload failed", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Only these five error codes count as a stale or bad token; any other code, or a null one,
     * fails the upload.
     */
    private static boolean isRetriableAuthError(String errorCode) {
        if (errorCode == null) {
            return false;
        }
        switch (errorCode) {
            case "InvalidSecurityToken":
            case "SecurityTokenExpired":
            case "InvalidAccessKeyId":
            case "AccessKeyDisabled":
            case "InvalidSecurityTokenId":
                return true;
            default:
                return false;
        }
    }
}
