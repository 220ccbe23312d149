/*
 * Holds temporary storage credentials with the endpoint, bucket, object key and file URL returned
 * by the server, and decides whether they are still usable. Callers fill it through the
 * constructor or setters, then call isExpired. When both server times are set, the TTL is their
 * difference and time since receipt is counted on the device's monotonic clock, so a wrong device
 * clock has no effect; otherwise expirationTime is compared with the device wall clock.
 */
package com.solvezo.zhenlipai.utils.oss;

import android.os.SystemClock;

public class OssStsToken {
  // 提前5分钟视为过期
  private static final long SAFETY_BUFFER_MS = 5 * 60_000L;

  private String accessKeyId;
  private String accessKeySecret;
  private String securityToken;
  // 统一使用毫秒时间戳
  private long expirationTime;

  // 服务器侧时间戳（毫秒）
  private long expirationTsMs;
  /**
   * Server clock at issue time; subtracting it from expirationTsMs gives a lifetime free of device
   * clock skew.
   */
  private long serverTimeMs;
  // 本地收到响应时的开机相对时间（毫秒）
  private long receivedElapsedMs;
  // 服务端返回的对象键与文件URL
  private String objectKey;
  private String fileUrl;

  // OSS相关配置
  private String endpoint;
  private String bucket;
  private String contentType;
  // 是否为新获取的凭证
  private boolean fresh;

  // 无参构造函数
  public OssStsToken() {}

  // 带参构造函数
  public OssStsToken(String accessKeyId, String accessKeySecret, String securityToken, String endpoint, String bucket, long expirationTime) {
    this.accessKeyId = accessKeyId;
    this.accessKeySecret = accessKeySecret;
    this.securityToken = securityToken;
    this.endpoint = endpoint;
    this.bucket = bucket;
    this.expirationTime = expirationTime;
  }

  /**
   * 根据有效期判断 Token 是否已过期，并预留一定的安全缓冲时间。
   *
   * @return {@code true} если истёк, иначе {@code false}.
   */
  public boolean isExpired() {
    // 优先使用服务器侧过期时间
    if (expirationTsMs > 0 && serverTimeMs > 0) {
      long totalTtl = expirationTsMs - serverTimeMs;
      if (totalTtl <= 0) {
        return true;
      }
      // Relies on receivedElapsedMs being set together with the server times.
      long elapsed = SystemClock.elapsedRealtime() - receivedElapsedMs;
      long remaining = totalTtl - elapsed;
      // Example: a 3,600,000 ms TTL has a 20% margin of 720,000, capped to 300,000, so expiry is
      // reported after 3,300,000 ms; a 900,000 ms TTL gets a 180,000 ms buffer.
      long buffer = Math.min(SAFETY_BUFFER_MS, (long) (totalTtl * 0.2));
      return remaining <= buffer;
    }
    // 回退：使用客户端时间
    return System.currentTimeMillis() >= (expirationTime - 60_000L);
  }

  // Getter 方法
  public String getAccessKeyId() {
    return accessKeyId;
  }

  public String getAccessKeySecret() {
    return accessKeySecret;
  }

  public String getBucket() {
    return bucket;
  }

  public String getContentType() {
    return contentType;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public long getExpirationTime() {
    return expirationTime;
  }

  public long getExpirationTsMs() {
    return expirationTsMs;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public String getObjectKey() {
    return objectKey;
  }

  public long getReceivedElapsedMs() {
    return receivedElapsedMs;
  }

  public String getSecurityToken() {
    return securityToken;
  }

  public long getServerTimeMs() {
    return serverTimeMs;
  }

  public boolean isFresh() {
    return fresh;
  }

  // Setter 方法
  public void setAccessKeyId(String accessKeyId) {
    this.accessKeyId = accessKeyId;
  }

  public void setAccessKeySecret(String accessKeySecret) {
    this.accessKeySecret = accessKeySecret;
  }

  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public void setExpirationTime(long expirationTime) {
    this.expirationTime = expirationTime;
  }

  public void setExpirationTsMs(long expirationTsMs) {
    this.expirationTsMs = expirationTsMs;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  public void setFresh(boolean fresh) {
    this.fresh = fresh;
  }

  public void setObjectKey(String objectKey) {
    this.objectKey = objectKey;
  }

  /**
   * Expected to be SystemClock.elapsedRealtime() at receipt, matching how isExpired measures
   * elapsed time.
   */
  public void setReceivedElapsedMs(long receivedElapsedMs) {
    this.receivedElapsedMs = receivedElapsedMs;
  }

  public void setSecurityToken(String securityToken) {
    this.securityToken = securityToken;
  }

  public void setServerTimeMs(long serverTimeMs) {
    this.serverTimeMs = serverTimeMs;
  }
}
