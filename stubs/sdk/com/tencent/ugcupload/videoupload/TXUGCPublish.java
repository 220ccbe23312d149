// Stand-in for Tencent VOD upload's TXUGCPublish (com.tencent.ugcupload.videoupload, the UGC video
// publisher, not served by any registry). It really sends the file: one multipart POST over OkHttp to
// <endpoint>/upload, where <endpoint> is the system property "solvezo.vod.endpoint" (the backend
// stand-in, e.g. http://127.0.0.1:8090/vod, in tests and in the start command). Progress comes from
// the bytes written to that request, the result from its answer; listener calls arrive on the main
// thread.
//
// Request (multipart/form-data): "signature", "customKey", "sessionKey" (text), "video" (the file)
// and, when a cover is given, "cover" (the picture).
// Answer: HTTP 200 with JSON {"code": 0, "message": "...", "fileId": "...", "videoUrl": "...",
// "coverUrl": "..."}; any other status, or a code other than 0, is a failed upload.
//
// retCode of a failure: 1001 missing parameter or no endpoint set, 1008 video file missing,
// 1003 transfer failed or refused (descMsg is the exception, e.g. "java.io.IOException: Canceled"
// after canclePublish(), or "HTTP <status>: <message>").
package com.tencent.ugcupload.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class TXUGCPublish {

    public static final String ENDPOINT_PROPERTY = "solvezo.vod.endpoint";

    private static final int ERR_PARAM = 1001;
    private static final int ERR_UPLOAD = 1003;
    private static final int ERR_FILE_NOT_EXIST = 1008;

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final String mCustomKey;
    private final String mSessionKey;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Object> mTags = new HashMap<>();
    private volatile TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private Call mCall;
    private boolean mCanceled;

    public TXUGCPublish(Context context, String customKey, String sessionKey) {
        mCustomKey = customKey;
        mSessionKey = sessionKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    public void setTag(int key, Object value) {
        synchronized (mTags) {
            mTags.put(key, value);
        }
    }

    public Object getTag(int key) {
        synchronized (mTags) {
            return mTags.get(key);
        }
    }

    public void removeTag(int key) {
        synchronized (mTags) {
            mTags.remove(key);
        }
    }

    /**
     * Starts the upload. Returns 0 when the transfer started, else the retCode of the failure,
     * which is also reported to the listener.
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (param == null || TextUtils.isEmpty(param.signature) || TextUtils.isEmpty(param.videoPath)) {
            return fail(ERR_PARAM, "invalid publish param");
        }
        if (TextUtils.isEmpty(endpoint)) {
            return fail(ERR_PARAM, "no VOD endpoint: system property " + ENDPOINT_PROPERTY + " is not set");
        }
        File video = new File(param.videoPath);
        if (!video.isFile()) {
            return fail(ERR_FILE_NOT_EXIST, "file not exist: " + param.videoPath);
        }
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature)
                .addFormDataPart("customKey", mCustomKey == null ? "" : mCustomKey)
                .addFormDataPart("sessionKey", mSessionKey == null ? "" : mSessionKey)
                .addFormDataPart("video", video.getName(), new ProgressBody(video));
        if (!TextUtils.isEmpty(param.coverPath)) {
            File cover = new File(param.coverPath);
            if (cover.isFile()) {
                body.addFormDataPart("cover", cover.getName(), RequestBody.create(cover, OCTET_STREAM));
            }
        }
        String url = (endpoint.endsWith("/") ? endpoint : endpoint + "/") + "upload";
        Request request = new Request.Builder().url(url).post(body.build()).build();
        Call call;
        synchronized (this) {
            if (mCanceled) {
                return fail(ERR_UPLOAD, new IOException("Canceled").toString());
            }
            call = CLIENT.newCall(request);
            mCall = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                complete(ERR_UPLOAD, e.toString(), null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody responseBody = response.body()) {
                    String text = responseBody != null ? responseBody.string() : "";
                    JSONObject json = null;
                    try {
                        json = new JSONObject(text);
                    } catch (JSONException ignore) {
                    }
                    if (!response.isSuccessful() || json == null || json.optInt("code", -1) != 0) {
                        String message = json != null ? json.optString("message", text) : text;
                        complete(ERR_UPLOAD, "HTTP " + response.code() + ": " + message, null);
                    } else {
                        complete(0, json.optString("message", "publish success"), json);
                    }
                } catch (IOException e) {
                    complete(ERR_UPLOAD, e.toString(), null);
                }
            }
        });
        return 0;
    }

    /** Stops the transfer; the listener then gets the failure of the canceled request. */
    public void canclePublish() {
        Call call;
        synchronized (this) {
            mCanceled = true;
            call = mCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    private int fail(int retCode, String descMsg) {
        complete(retCode, descMsg, null);
        return retCode;
    }

    private void complete(int retCode, String descMsg, JSONObject answer) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        if (answer != null) {
            result.videoId = answer.optString("fileId", null);
            result.videoURL = answer.optString("videoUrl", null);
            result.coverURL = answer.optString("coverUrl", null);
        }
        mMainHandler.post(() -> {
            TXUGCPublishTypeDef.ITXVideoPublishListener listener = mListener;
            if (listener != null) {
                listener.onPublishComplete(result);
            }
        });
    }

    private void progress(final long uploaded, final long total) {
        mMainHandler.post(() -> {
            TXUGCPublishTypeDef.ITXVideoPublishListener listener = mListener;
            if (listener != null) {
                listener.onPublishProgress(uploaded, total);
            }
        });
    }

    /** The video part; reports each whole percent of it written to the request. */
    private final class ProgressBody extends RequestBody {
        private final File mFile;

        ProgressBody(File file) {
            mFile = file;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return mFile.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            long lastPercent = -1;
            try (Source source = Okio.source(mFile)) {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    written += read;
                    long percent = total > 0 ? written * 100 / total : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(written, total);
                    }
                }
            }
        }
    }
}
