/*
 * Uploads one file or content URI to Qiniu cloud storage as a multipart form and reports the
 * result through a FileUploadCallback. The constructor reads the upload token, upload host and URL
 * prefix from the Bundle, and it refuses to build without a token. Both upload overloads make an
 * octet-stream body and pass it to post(). post() builds the form, sends it asynchronously on
 * MultipartUploader's shared client, and reads the JSON reply. A success puts successUrl into the
 * result bundle. A network error goes to the callback as the client exception, and an HTTP error
 * or a reply that cannot be parsed goes as the service exception.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传器实现类（七牛云表单上传）。
 * <p>
 * Bundle 参数：
 * <ul>
 *   <li>tk  : 上传凭证 uptoken（必填，由业务服务端签发）</li>
 *   <li>ep  : 上传域名，缺省 {@value #DEFAULT_UPLOAD_HOST}</li>
 *   <li>uup : bucket 绑定的访问域名，successUrl = uup + "/" + key</li>
 * </ul>
 * clientData 中的字符串值以自定义变量 {@code x:<name>} 随表单提交。
 */
public class QiniuUploader implements FileUploader {

    private static final String TAG = "QiniuUploader";
    static final String DEFAULT_UPLOAD_HOST = "https://upload.qiniup.com";

    private final Context mContext;
    private final String mToken;
    private final String mUploadHost;
    private final String mUrlPrefix;

    public QiniuUploader(Context context, Bundle args) {
        // Only the application context is kept, so the uploader never holds on to an Activity; it
        // is used only to read content URIs.
        mContext = context.getApplicationContext();
        mToken = args.getString("tk", null);
        mUploadHost = args.getString("ep", DEFAULT_UPLOAD_HOST);
        mUrlPrefix = args.getString("uup", null);
        // A missing or empty token fails at construction with IllegalArgumentException, so callers
        // must be ready to catch it there rather than in the callback.
        if (mToken == null || mToken.isEmpty()) {
            throw new IllegalArgumentException("qiniu token NPE");
        }
    }

    @Override
    public void upload(File file, String fileKey, Bundle clientData, FileUploadCallback callback) {
        post(RequestBody.create(file, MediaType.parse("application/octet-stream")), file.getName(),
                fileKey, clientData, callback);
    }

    @Override
    public void upload(Uri uri, String fileKey, Bundle clientData, FileUploadCallback callback) {
        byte[] data;
        try {
            // The whole content is read into memory before anything is sent; if reading fails,
            // nothing is posted and the error is reported as a client exception.
            data = MultipartUploader.readUri(mContext, uri);
        } catch (IOException e) {
            if (callback != null) {
                callback.onUploadFail(clientData, e, null);
            }
            return;
        }
        // A URI carries no file name here, so fileKey doubles as the file name of the form part.
        post(RequestBody.create(data, MediaType.parse("application/octet-stream")), fileKey, fileKey,
                clientData, callback);
    }

    private void post(RequestBody fileBody, String fileName, String fileKey, Bundle clientData,
                      FileUploadCallback callback) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The form parts go in this order: token, then key, then the x: custom variables, with the
        // file part last.
        form.addFormDataPart("token", mToken);
        form.addFormDataPart("key", fileKey);
        MultipartUploader.addClientData(form, clientData, "x:");
        form.addFormDataPart("file", fileName, new MultipartUploader.ProgressBody(fileBody, callback));
        Request request = new Request.Builder().url(mUploadHost).post(form.build()).build();
        // enqueue() returns at once and OkHttp calls back on its own worker thread, not the main
        // thread, so UI callers must switch threads themselves.
        MultipartUploader.HTTP_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload failed", e);
                if (callback != null) {
                    callback.onUploadFail(clientData, e, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String key = null;
                Exception serviceError = null;
                // try-with-resources closes the response even when reading the body or parsing the
                // JSON throws.
                try (Response r = response) {
                    String text = r.body() != null ? r.body().string() : "";
                    // An empty body becomes an empty JSONObject, so the fallbacks below apply; a
                    // body that is not JSON throws and becomes a service error even on HTTP 200.
                    JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    if (!r.isSuccessful()) {
                        // 七牛错误体：{"error": "..."}
                        serviceError = new IOException("HTTP " + r.code() + ": " + json.optString("error", text));
                    } else {
                        // For a reply of {"key":"a/b.jpg"} the key is a/b.jpg; without a "key"
                        // field, the requested fileKey is used.
                        key = json.optString("key", fileKey);
                    }
                } catch (Exception e) {
                    serviceError = e;
                }
                // Without a callback the response is still read and closed, and nothing is
                // reported.
                if (callback == null) {
                    return;
                }
                if (serviceError != null) {
                    callback.onUploadFail(clientData, null, serviceError);
                    return;
                }
                // When the caller passed clientData, successUrl is written into that same bundle
                // instead of a copy.
                Bundle data = clientData != null ? clientData : new Bundle();
                data.putString("successUrl", MultipartUploader.joinUrl(mUrlPrefix, key));
                callback.onUploadSuccess(data);
            }
        });
    }
}
