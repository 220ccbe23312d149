/*
 * Runs downloads one at a time on a single worker thread. startDownload sends the service an
 * intent, onStartCommand queues the job, and download streams the URL into a file while
 * notifyState reports each step. The running job is shared through volatile fields:
 * mCurrentDownload for bound clients, and mCurrentCall with mCanceledDownloadId for cancelling,
 * which arrives as an event on the main thread. Success stores the path locally and reports status
 * 1 to the server; a failure deletes the partial file and reports 2; a cancel reports nothing.
 */
package com.solvezo.zhenlipai.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.videomanager.database.RecordDBHelper;
import com.solvezo.zhenlipai.common.model.EmptyVideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;
import com.solvezo.zhenlipai.events.VideoDownloadCancelEvent;
import com.solvezo.zhenlipai.events.VideoDownloadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads finished videos one after another into the app's movie folder. Each state change
 * goes out as a {@link VideoDownloadEvent} (status 0 started, 4 progress, 1 finished, 2 failed,
 * 3 cancelled) and as an ACTION_DOWNLOAD_PREGRESS broadcast inside the app, and is reported to the
 * server; a finished file is remembered in {@link RecordDBHelper}.
 */
@AndroidEntryPoint
public class VideoDownloadService extends Hilt_VideoDownloadService {
    public static final String ACTION_DOWNLOAD_PREGRESS = "com.solvezo.zhenlipai.service.ACTION_DOWNLOAD_PREGRESS";
    public static final String EXTRA_REPORT_STATUS = "extra_report_status";
    public static final String EXTRA_RECORD_ID = "extra_record_id";
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";
    public static final String EXTRA_REPORT_PROGRESS = "extra_report_progress";
    private static final String EXTRA_DOWNLOAD_URL = "extra_download_url";

    public static final int STATUS_START = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_CANCELED = 3;
    public static final int STATUS_PROGRESS = 4;

    @Inject
    DoctorIpDatabase mDatabase;
    @Inject
    DownloadRecordRepository mDownloadRecordRepository;

    /**
     * With a single worker, a second startDownload waits in the queue until the running download
     * ends.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mClient;
    /**
     * {recordId, downloadId, url} of the running download, or null.
     */
    private volatile String[] mCurrentDownload;
    private volatile Call mCurrentCall;
    /**
     * Set by onDownloadCanceled; download reads it to tell a cancel apart from a failure.
     */
    private volatile String mCanceledDownloadId;

    public static void startDownload(Context context, String downloadId, long recordId, String url) {
        Intent intent = new Intent(context, VideoDownloadService.class);
        intent.putExtra(EXTRA_DOWNLOAD_ID, downloadId);
        intent.putExtra(EXTRA_RECORD_ID, recordId);
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        context.startService(intent);
    }

    public class DownloadBinder extends Binder {
        /**
         * {recordId, downloadId, url} of the running download, or null when none runs.
         */
        public String[] getCurrentDownload() {
            // Reads the volatile field, so it gives null between downloads and while a job is only
            // queued.
            return mCurrentDownload;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mClient = new OkHttpClient();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String downloadId = intent.getStringExtra(EXTRA_DOWNLOAD_ID);
            final long recordId = intent.getLongExtra(EXTRA_RECORD_ID, 0);
            final String url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            // A missing record id reads as 0 and is rejected like a missing download id or URL, so
            // such intents start nothing. START_NOT_STICKY keeps the system from recreating a
            // killed service unless start intents are pending.
            if (downloadId != null && recordId > 0 && url != null) {
                mExecutor.execute(() -> download(recordId, downloadId, url));
            }
        }
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCanceled(VideoDownloadCancelEvent event) {
        String[] current = mCurrentDownload;
        String downloadId = String.valueOf(event.getDownloadId());
        // Only the running download can be cancelled. The event's long id, for example 34, becomes
        // "34" and is matched against current[1], so a cancel for a queued download is ignored.
        if (current != null && downloadId.equals(current[1])) {
            mCanceledDownloadId = downloadId;
            Call call = mCurrentCall;
            if (call != null) {
                call.cancel();
            }
        }
    }

    private void download(long recordId, String downloadId, String url) {
        // Clearing the flag first keeps a cancel aimed at an earlier download from marking this
        // one.
        mCanceledDownloadId = null;
        mCurrentDownload = new String[]{String.valueOf(recordId), downloadId, url};
        notifyState(STATUS_START, recordId, downloadId, 0, null);
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            // getExternalFilesDir gives null when shared storage is unavailable, and the file then
            // goes under internal storage.
            dir = new File(getFilesDir(), "videos");
        }
        dir.mkdirs();
        // For example, record 12 with download id "34" writes video_12_34.mp4, and an existing
        // file with that name is overwritten.
        File target = new File(dir, "video_" + recordId + "_" + downloadId + ".mp4");
        long size = 0;
        try {
            Call call = mClient.newCall(new Request.Builder().url(url).build());
            mCurrentCall = call;
            // A cancel that arrived after mCurrentDownload was set but before mCurrentCall existed
            // had no call to cancel. This check catches it, so execute fails at once.
            if (downloadId.equals(mCanceledDownloadId)) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx response or a missing body becomes an IOException, so it takes the
                    // failure path below.
                    throw new java.io.IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    long lastReport = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        size += read;
                        // A progress event goes out each time another twentieth of the length has
                        // arrived. With a total of 2,000,000 the step is 100,000 bytes, so with
                        // full 16 KB reads the first event comes at 114,688 bytes, a fraction of
                        // about 0.057. An unknown length (-1) sends no progress; a total below 20
                        // makes the step 0 and reports every read.
                        if (total > 0 && size - lastReport >= total / 20) {
                            lastReport = size;
                            notifyState(STATUS_PROGRESS, recordId, downloadId, size * 1.0 / total, null);
                        }
                    }
                }
            }
            // An exception while storing the path also lands in the catch, which deletes the file
            // and reports a failure.
            RecordDBHelper.createInstance(this).saveDownloadFile(String.valueOf(recordId), downloadId, url, target.getAbsolutePath());
            notifyState(STATUS_FINISHED, recordId, downloadId, 1.0, null);
            VideoManagerRemoteDataSource.reportDownloadStatus(getApplicationContext(), recordId, downloadId, 1, size, new EmptyVideoNetworkCallback<>());
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                Log.w("YKAPP", "download " + downloadId + " failed", e);
            }
            target.delete();
            // Only a cancel recorded by onDownloadCanceled counts as cancelled. A call cut off in
            // onDestroy leaves the flag unset and is reported as a failure.
            boolean canceled = downloadId.equals(mCanceledDownloadId);
            notifyState(canceled ? STATUS_CANCELED : STATUS_FAILED, recordId, downloadId, 0, e);
            if (!canceled) {
                VideoManagerRemoteDataSource.reportDownloadStatus(getApplicationContext(), recordId, downloadId, 2, size, new EmptyVideoNetworkCallback<>());
            }
        } finally {
            mCurrentCall = null;
            // Clearing both fields in finally makes the binder return null and keeps later cancel
            // events from reaching a finished call.
            mCurrentDownload = null;
        }
    }

    private void notifyState(int status, long recordId, String downloadId, double percent, Exception e) {
        final VideoDownloadEvent event = new VideoDownloadEvent(status, recordId, downloadId);
        event.percent = percent;
        event.mException = e;
        // The EventBus post is moved to the main thread, while the broadcast goes out directly
        // from the worker thread; setPackage keeps it inside this app.
        mMainHandler.post(() -> EventBus.getDefault().post(event));
        Intent intent = new Intent(ACTION_DOWNLOAD_PREGRESS);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_REPORT_STATUS, status);
        intent.putExtra(EXTRA_RECORD_ID, recordId);
        intent.putExtra(EXTRA_DOWNLOAD_ID, downloadId);
        intent.putExtra(EXTRA_REPORT_PROGRESS, percent);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Call call = mCurrentCall;
        if (call != null) {
            call.cancel();
        }
        // shutdownNow interrupts the worker and drops any downloads still queued, which then send
        // no events.
        mExecutor.shutdownNow();
        super.onDestroy();
    }
}
