/*
 * Uploads files for the contract-signing feature to OSS and can turn the result into a full object
 * URL. Every upload overload passes the same endpoint, slot name and bucket to StorageUtils. The
 * boolean overloads run the plain upload first, then pass its result through resolveResult. When a
 * full URL is requested, buildFullUrl takes the base address from the STS token cached for
 * BIZ_CONTRACT. If no usable token is present, the caller gets back the bare key.
 */
package com.solvezo.zhenlipai.doctorip.utils;

import android.content.Context;
import android.net.Uri;

import com.solvezo.zhenlipai.utils.StorageUtils;
import com.solvezo.zhenlipai.utils.oss.OssStsToken;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;

import java.io.File;

/**
 * 合同签署模块的 OSS STS slot 封装。
 */
public final class ContractOssUtils {

    /**
     * Slot name used to look up the STS token in buildFullUrl; it is the same text as the slot
     * literal passed to StorageUtils by each upload overload.
     */
    public static final String BIZ_CONTRACT = "contract";

    private ContractOssUtils() {
    }

    public static File getSignaturesFile(Context context) {
        // The local path comes from StorageUtils under a fixed relative directory, so every
        // contract signature shares one save location.
        return StorageUtils.getSignaturesFile(context, "docip-sign/contracts/save");
    }

    public static String uploadFileToOSS(Context context, File file) {
        // Returns whatever StorageUtils returns; the fullUrl overloads treat this value as an
        // object key when building a URL.
        return StorageUtils.uploadFileToOSS(
                context,
                file,
                "oss-cn-beijing.aliyuncs.com",
                "contract",
                "demo-bucket"
        );
    }

    public static String uploadFileToOSS(Context context, Uri fileUri, String keyPrefix, String fileName) {
        return StorageUtils.uploadFileToOSS(
                context,
                fileUri,
                keyPrefix,
                fileName,
                "oss-cn-beijing.aliyuncs.com",
                "contract",
                "demo-bucket"
        );
    }

    public static String uploadFileToOSSWithKey(Context context, File file, String key) {
        return StorageUtils.uploadFileToOSSWithKey(
                context,
                file,
                key,
                "oss-cn-beijing.aliyuncs.com",
                "contract",
                "demo-bucket"
        );
    }

    public static String uploadFileToOSS(Context context, File file, boolean fullUrl) {
        // Upload runs first; only its returned string is post-processed, so a failed upload result
        // flows through unchanged.
        return resolveResult(uploadFileToOSS(context, file), fullUrl);
    }

    public static String uploadFileToOSS(Context context, Uri fileUri, String keyPrefix, String fileName, boolean fullUrl) {
        return resolveResult(uploadFileToOSS(context, fileUri, keyPrefix, fileName), fullUrl);
    }

    public static String uploadFileToOSSWithKey(Context context, File file, String key, boolean fullUrl) {
        return resolveResult(uploadFileToOSSWithKey(context, file, key), fullUrl);
    }

    private static String resolveResult(String result, boolean fullUrl) {
        // With fullUrl false the upload result is returned untouched, with no token lookup.
        if (!fullUrl) {
            return result;
        }
        return buildFullUrl(result);
    }

    /**
     * 使用 STS token 里的 endpoint + bucket 拼出 key 的完整 URL；
     * 缺少 token、endpoint 或 bucket 时原样返回 key。
     */
    private static String buildFullUrl(String key) {
        // Null or empty results, such as from a failed upload, are returned as they are rather
        // than producing a URL with an empty key.
        if (key == null || key.isEmpty()) {
            return key;
        }
        OssStsToken stsToken = OssStsTokenManager.getInstance().getToken(BIZ_CONTRACT);
        if (stsToken == null) {
            return key;
        }
        String endpoint = stsToken.getEndpoint();
        String bucket = stsToken.getBucket();
        if (endpoint == null || endpoint.isEmpty() || bucket == null || bucket.isEmpty()) {
            return key;
        }
        if (endpoint.contains("aliyuncs.com") && !endpoint.contains(bucket)) {
            String scheme = endpoint.startsWith("https://") ? "https://" : "http://";
            String host = endpoint.substring(scheme.length());
            // endpoint 可能末尾带 "/"，移除后再拼 "/key"
            if (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            return scheme + bucket + "." + host + "/" + key;
        }
        // Any other endpoint is used as the base as is, adding a "/" separator only when it lacks
        // a trailing one.
        if (endpoint.endsWith("/")) {
            return endpoint + key;
        }
        return endpoint + "/" + key;
    }
}
