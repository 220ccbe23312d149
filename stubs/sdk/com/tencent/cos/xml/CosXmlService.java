// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android), which no registry here
// serves: sends signed COS XML API requests over HTTP (OkHttp) to the host CosXmlServiceConfig names.
// The signature follows COS's q-sign-algorithm=sha1 scheme (no headers or query parameters signed);
// STS session tokens go in x-cos-security-token.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CosXmlService {

    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final OkHttpClient httpClient;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    public Context getContext() {
        return context;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /**
     * Sends one signed request for an object. query is appended as is ("uploads", "partNumber=1&uploadId=x"
     * or null). Returns {response body, ETag header}; a non-2xx answer becomes a CosXmlServiceException.
     */
    public String[] send(String method, String bucket, String key, String query, byte[] body)
            throws CosXmlClientException, CosXmlServiceException {
        QCloudCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (Exception e) {
            throw new CosXmlClientException("no credentials: " + e.getMessage(), e);
        }
        String url = config.getObjectUrl(bucket, key);
        if (query != null && !query.isEmpty()) {
            url = url + "?" + query;
        }
        Request.Builder builder = new Request.Builder().url(url);
        try {
            builder.header("Authorization", sign(method, URI.create(url).getRawPath(), credentials));
        } catch (Exception e) {
            throw new CosXmlClientException("signing failed", e);
        }
        if (credentials instanceof SessionQCloudCredentials) {
            builder.header("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
        }
        RequestBody requestBody = body == null ? null
                : RequestBody.create(body, MediaType.parse("application/octet-stream"));
        if (requestBody == null && ("PUT".equals(method) || "POST".equals(method))) {
            requestBody = RequestBody.create(new byte[0], null);
        }
        builder.method(method, requestBody);
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                // Only the Code and Message of the error body are kept, and the service exception
                // here has no field for them. The SDK's service exception also carries the HTTP
                // status code and the request id.
                CosXmlServiceException se = new CosXmlServiceException(xmlValue(text, "Message", "HTTP " + response.code()));
                se.setErrorCode(xmlValue(text, "Code", null));
                throw se;
            }
            return new String[]{text, response.header("ETag")};
        } catch (IOException e) {
            throw new CosXmlClientException("request failed: " + e.getMessage(), e);
        }
    }

    private static String sign(String method, String path, QCloudCredentials credentials) throws Exception {
        String keyTime;
        if (credentials instanceof SessionQCloudCredentials) {
            keyTime = ((SessionQCloudCredentials) credentials).getKeyTime();
        } else {
            long now = System.currentTimeMillis() / 1000L;
            keyTime = now + ";" + (now + 600);
        }
        String secretKey = credentials instanceof QCloudLifecycleCredentials
                ? ((QCloudLifecycleCredentials) credentials).getSecretKey() : "";
        String signKey = hex(hmacSha1(secretKey.getBytes(StandardCharsets.UTF_8), keyTime));
        String httpString = method.toLowerCase() + "\n" + path + "\n\n\n";
        String stringToSign = "sha1\n" + keyTime + "\n"
                + hex(MessageDigest.getInstance("SHA-1").digest(httpString.getBytes(StandardCharsets.UTF_8))) + "\n";
        String signature = hex(hmacSha1(signKey.getBytes(StandardCharsets.UTF_8), stringToSign));
        return "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId()
                + "&q-sign-time=" + keyTime + "&q-key-time=" + keyTime
                + "&q-header-list=&q-url-param-list=&q-signature=" + signature;
    }

    private static byte[] hmacSha1(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Text of the first &lt;tag&gt; element of an XML answer. */
    public static String xmlValue(String xml, String tag, String fallback) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1) : fallback;
    }
}
