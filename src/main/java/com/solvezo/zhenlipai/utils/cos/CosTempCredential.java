/*
 * Holds a temporary storage credential with the bucket, region and URL settings for uploads, and
 * derives object keys, object URLs and an expiry decision from them. Callers fill it through
 * setters, check isValid and isExpired before use, then turn a file name into a key with
 * buildObjectKey and that key into an address with buildFullUrl.
 */
package com.solvezo.zhenlipai.utils.cos;

import android.os.SystemClock;

public class CosTempCredential {
    /**
     * Upper bound on how early isExpired reports expiry; for short lifetimes the margin shrinks to
     * 20% of the total TTL.
     */
    private static final long SAFETY_BUFFER_MS = 60_000L;
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    private String bucket;
    private String region;
    private String appId; // 腾讯云APPID
    private String pathPrefix; // 构建对象键时使用的路径前缀
    private String cosBaseUrl; // 优先级1，后端返回的基础域名
    private long startTime; // 起始时间（秒时间戳）
    private long expiredTime; // 绝对过期时间（秒时间戳）
    private long receivedElapsedMs; // 本地收到响应时的开机相对时间（毫秒）

    public boolean isExpired() {
        long startMillis = startTime * 1000L;
        long expiryMillis = expiredTime * 1000L;

        // The lifetime path runs only when a start time is known and comes before expiry;
        // otherwise the wall-clock check at the end decides.
        if (expiryMillis > startMillis && startMillis > 0) {
            long totalTtl = expiryMillis - startMillis;
            if (totalTtl <= 0) { // 防御性
                return true;
            }
            // Uses monotonic uptime since receipt when it is set, so device clock changes do not
            // matter; otherwise uses seconds since startTime on the wall clock, floored at zero.
            long elapsed = receivedElapsedMs > 0
                ? (SystemClock.elapsedRealtime() - receivedElapsedMs)
                : Math.max(0L, System.currentTimeMillis() / 1000L - startTime) * 1000L;
            long remaining = totalTtl - elapsed;
            // Example: start 1000, expiry 2800 gives a TTL of 1,800,000 ms, whose 20% is 360,000,
            // so the buffer is 60,000 and expiry is reported after 1,740,000 ms; a 200 s TTL gets
            // a 40,000 ms buffer.
            long buffer = Math.min(SAFETY_BUFFER_MS, (long) (totalTtl * 0.2));
            return remaining <= buffer;
        }

        long nowSec = System.currentTimeMillis() / 1000L;

        // Fixed 60-second margin; an unset expiredTime of 0 always reports expired.
        return nowSec >= (expiredTime - 60);
    }

    public String buildObjectKey(String fileName) {
        // 移除文件名的根路径分隔符
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        // 尚未带前缀时直接拼接前缀
        if (pathPrefix != null && !pathPrefix.isEmpty() && !fileName.startsWith(pathPrefix)) {
            return pathPrefix + fileName;
        }
        return fileName;
    }

    public String buildFullUrl(String objectKey) {
        if (objectKey.startsWith("/")) {
            objectKey = objectKey.substring(1);
        }

        // 优先使用后端返回的 cosBaseUrl
        if (this.cosBaseUrl != null && !this.cosBaseUrl.isEmpty()) {
            // Adds a slash only when missing, so exactly one separator comes before the key.
            String base = this.cosBaseUrl.endsWith("/") ? this.cosBaseUrl : this.cosBaseUrl + "/";
            return base + objectKey;
        }

        // 按需拼装：若无地域，则使用默认 ap-beijing
        String actualRegion = (this.region == null || this.region.isEmpty()) ? "ap-beijing" : this.region;

        // 拼装URL
        return "https://" + bucket + "." + actualRegion + ".myqcloud.com/" + objectKey;
    }

    public boolean isValid() {
        // appId, pathPrefix, cosBaseUrl and the timestamps are not checked, so a valid credential
        // may still be expired.
        return tmpSecretId != null && !tmpSecretId.isEmpty() &&
                tmpSecretKey != null && !tmpSecretKey.isEmpty() &&
                sessionToken != null && !sessionToken.isEmpty() &&
                bucket != null && !bucket.isEmpty() &&
                region != null && !region.isEmpty();
    }

    // Getter methods
    public String getAppId() {
        return appId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosBaseUrl() {
        return cosBaseUrl;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public long getReceivedElapsedMs() {
        return receivedElapsedMs;
    }

    public String getRegion() {
        return region;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    // Setter methods
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCosBaseUrl(String cosBaseUrl) {
        this.cosBaseUrl = cosBaseUrl;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }

    /**
     * Pass SystemClock.elapsedRealtime() taken when the response arrives; left at 0, isExpired
     * measures on the wall clock instead.
     */
    public void setReceivedElapsedMs(long receivedElapsedMs) {
        this.receivedElapsedMs = receivedElapsedMs;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }
}
