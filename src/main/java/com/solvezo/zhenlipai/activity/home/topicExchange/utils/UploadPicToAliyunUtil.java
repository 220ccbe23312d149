package com.solvezo.zhenlipai.activity.home.topicExchange.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvezo.zhenlipai.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local pictures to the OSS storage, one after another on a background thread, and
 * answers on the main thread with the object keys in the order of the paths, or with a failure as
 * soon as one picture cannot be stored.
 */
public class UploadPicToAliyunUtil {
    private static final String ENDPOINT = "oss-cn-beijing.aliyuncs.com";
    private static final String BIZ_NAME = "attestation";
    private static final String BUCKET = "demo-bucket";

    public interface OnUploadResultListner {
        /**
         * @param upLoadImags the object key of each picture
         */
        void onPicUploadSuccessFul(List<String> upLoadImags);

        void onPicUploadFail();
    }

    private static UploadPicToAliyunUtil sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UploadPicToAliyunUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UploadPicToAliyunUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    private UploadPicToAliyunUtil(Context context) {
        mContext = context;
    }

    /**
     * Empty entries (the grids' add tiles) and remote addresses are skipped.
     */
    public void startUpload(final List<String> paths, final OnUploadResultListner listener) {
        final List<String> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                if (path != null && !path.isEmpty() && !path.startsWith("http")) {
                    files.add(path);
                }
            }
        }
        new Thread(() -> {
            List<String> keys = new ArrayList<>();
            boolean failed = false;
            for (String path : files) {
                File file = new File(path);
                String key = file.exists()
                        ? StorageUtils.uploadFileToOSS(mContext, file, ENDPOINT, BIZ_NAME, BUCKET)
                        : null;
                if (key == null) {
                    failed = true;
                    break;
                }
                keys.add(key);
            }
            final boolean fail = failed;
            mMainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onPicUploadFail();
                } else {
                    listener.onPicUploadSuccessFul(keys);
                }
            });
        }, "UploadPicToAliyun").start();
    }
}
