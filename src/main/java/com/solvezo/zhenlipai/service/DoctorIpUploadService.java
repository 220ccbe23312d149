/*
 * Runs a background upload queue that sends local video and audio files to cloud video storage and
 * then reports each finished upload to the app's server. The static helpers build Intents for
 * startService, and onStartCommand turns each one into VideoSimpleItem entries that it queues on,
 * or cancels from, the single UploadThread. That thread polls the queue and fetches an upload
 * signature. It checks the local UploadRecord row to decide between a full upload and a
 * report-only retry, then starts a TXUGCPublish whose listener writes progress and state. Every
 * database write goes through the one-thread mDatabaseOperationPool, so rows change in submit
 * order. Progress and results leave the service as EventBus events.
 */
package com.solvezo.zhenlipai.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.solvezo.zhenlipai.common.model.EmptyVideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.database.UploadRecordDao;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.events.UploadProgressEvent;
import com.solvezo.zhenlipai.events.VideoUploadCancelEvent;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.tencent.qcloud.ugckit.module.upload.impl.TVCUploadInfo;
import com.tencent.ugcupload.videoupload.TXUGCPublish;
import com.tencent.ugcupload.videoupload.TXUGCPublishTypeDef;
import com.tencent.ugcupload.videoupload.impl.TVCNetWorkStateReceiver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@AndroidEntryPoint
public class DoctorIpUploadService extends Hilt_DoctorIpUploadService {

    /**
     * This is used as a value of EXTRA_UPLOAD_ACTION, not as the Intent's own action, so
     * onStartCommand matches it the same way as the UPLOAD_ACTION_* values.
     */
    public static final String ACTION_UPLOAD_CLOG = "com.solvezo.zhenlipai.service.ACTION_UPLOAD_CLOG";

    /**
     * Each of these values is read from EXTRA_UPLOAD_ACTION and picks one branch of
     * onStartCommand. An unknown or missing value does nothing.
     */
    public static final String UPLOAD_ACTION_CREATE_RECORD = "create";
    public static final String UPLOAD_ACTION_OPERATION_RECORD = "operation";
    public static final String UPLOAD_ACTION_UPLOAD_RECORD = "upload_record";
    public static final String UPLOAD_ACTION_CANCEL_RECORD = "cancel";
    public static final String UPLOAD_ACTION_CANCEL_UPLOAD_RECORD = "cancel_upload_record";
    /**
     * Extra keys for the Parcelable payloads. The key carries a VideoRecordCreateResponse, an
     * OperationRecord or an UploadRecord depending on the action.
     */
    public static final String EXTRA_VIDEO_CREATE_RECORD = "exVidCreRecoD";
    public static final String EXTRA_VIDEO_OPERATION_RECORD = "operation_record";
    public static final String EXTRA_VIDEO_UPLOAD_RECORD = "upload_record";
    public static final String EXTRA_UPLOAD_ACTION = "exUplAct";
    /**
     * Only the cancel_upload_record action reads these three flags. Each static helper sets one of
     * them to true, and processUploadRecordCancel copies them onto the VideoSimpleItem so that
     * cancelTask can choose the tag and database state.
     */
    public static final String EXTRA_IS_CANCEL = "is_cancel";
    public static final String EXTRA_IS_PAUSE = "is_pause";
    public static final String EXTRA_IS_DELETE = "is_delete";

    public static final String EXTRA_STATUS_RECORD_ID = "exRdId";
    public static final String EXTRA_STATUS_VIDEO_ID = "exVidOId";

    public static final String EXTRA_STATUS = "exStAtUs";
    public static final String EXTRA_STATUS_MESSAGE = "exSMeSg";

    public static final String ACTION_UPLOAD_STATUS_UPDATE = "com.solvezo.zhenlipai.service.ACTION_UPLOAD_STATUS_UPDATE";

    /**
     * Reached from the upload thread, the database pool thread and the upload SDK callbacks. Every
     * write is routed through mDatabaseOperationPool.
     */
    @Inject
    DoctorIpDatabase mDatabase;

    /**
     * Gives the blocking signature fetch called on UploadThread, plus the asynchronous success
     * reports and record deletions whose callbacks drive the final database state.
     */
    @Inject
    UploadRecordRepository mRepository;

    @Inject
    LogReporter mLogReporter;

    /**
     * A PNG copied from assets in onCreate. uploadFile passes it as the cover for files whose
     * extension maps to an audio MIME type.
     */
    private File mAudioCoverFile;

    /**
     * A random value of 16 hex characters made once per service instance. uploadFile mixes it into
     * the per-upload key, so the same file gives a different key after the service is recreated.
     */
    private String mUploadInitKey;

    /**
     * The one worker that owns the queue and all running uploads. It is created and started in
     * onCreate and stopped in onDestroy.
     */
    private UploadThread mUploadThread;

    /**
     * Built in onCreate with one core and one maximum thread and an unbounded queue, so database
     * work runs one task at a time in submit order.
     */
    private ThreadPoolExecutor mDatabaseOperationPool;



    /**
     * Sends only the operation record. processRecordCancel then builds an item with just the
     * cancel flag set, so cancelTask writes the cancelled state and reports the cancel to the
     * server.
     */
    public static void cancelUploadWithMedia(Context context, OperationRecord item) {
       Intent intent = new Intent(context, DoctorIpUploadService.class);
       intent.putExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CANCEL_RECORD);
       intent.putExtra(DoctorIpUploadService.EXTRA_VIDEO_OPERATION_RECORD, (Parcelable) item);
       context.startService(intent);
    }

    /**
     * Queues every video item in the server's create response. Each item must already carry a
     * "device@path" temp file, because processRecordStartUpload(VideoRecordCreateResponse) adds no
     * device prefix.
     */
    public static void startUploadWithCreateRecord(Context context, VideoRecordCreateResponse record) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CREATE_RECORD);
        intent.putExtra(DoctorIpUploadService.EXTRA_VIDEO_CREATE_RECORD, (Parcelable) record);
        context.startService(intent);
    }

    /**
     * Queues one upload built from an OperationRecord. Its parent id becomes the record id and its
     * own id becomes the video id, and both must parse as longs or the request is dropped.
     */
    public static void startUploadWithMedia(Context context, OperationRecord item) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_OPERATION_RECORD);
        intent.putExtra(DoctorIpUploadService.EXTRA_VIDEO_OPERATION_RECORD, (Parcelable) item);
        context.startService(intent);
    }

    /**
     * Queues an upload from a stored UploadRecord, as when retrying a row shown in an upload list.
     * The task id and video id must parse as longs.
     */
    public static void startUploadWithUploadRecord(Context context, UploadRecord record) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_UPLOAD_RECORD);
        intent.putExtra(DoctorIpUploadService.EXTRA_VIDEO_UPLOAD_RECORD, record);
        context.startService(intent);
    }

    /**
     * cancelUploadWithUploadRecord, pauseUploadWithUploadRecord and deleteUploadWithUploadRecord
     * share one action and differ only in the boolean flag they set. This one makes cancelTask
     * write state 4 and report the cancel to the server.
     */
    public static void cancelUploadWithUploadRecord(Context context, UploadRecord record) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CANCEL_UPLOAD_RECORD);
        intent.putExtra(DoctorIpUploadService.EXTRA_VIDEO_UPLOAD_RECORD, record);
        intent.putExtra(DoctorIpUploadService.EXTRA_IS_CANCEL, true);
        context.startService(intent);
    }

    /**
     * The pause flag makes cancelTask write state -2 and keep the row, and the stored UploadRecord
     * can later be queued again with startUploadWithUploadRecord.
     */
    public static void pauseUploadWithUploadRecord(Context context, UploadRecord record) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CANCEL_UPLOAD_RECORD);
        intent.putExtra(DoctorIpUploadService.EXTRA_VIDEO_UPLOAD_RECORD, record);
        intent.putExtra(DoctorIpUploadService.EXTRA_IS_PAUSE, true);
        context.startService(intent);
    }

    /**
     * The delete flag makes cancelTask remove the local row and ask the repository to delete the
     * remote upload record for this video id.
     */
    public static void deleteUploadWithUploadRecord(Context context, UploadRecord record) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CANCEL_UPLOAD_RECORD);
        intent.putExtra(DoctorIpUploadService.EXTRA_VIDEO_UPLOAD_RECORD, record);
        intent.putExtra(DoctorIpUploadService.EXTRA_IS_DELETE, true);
        context.startService(intent);
    }

    /**
     * Collects today's log files and uploads them under this uid. The uid is put into the storage
     * key as given, including null.
     */
    public static void uploadCLogs(Context context, String uid) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION, ACTION_UPLOAD_CLOG);
        intent.putExtra("uid", uid);
        context.startService(intent);
    }

    public DoctorIpUploadService() {
        super();
    }

    /**
     * The upload SDK's connectivity receiver. It is registered once in onCreate and unregistered
     * in onDestroy.
     */
    private TVCNetWorkStateReceiver mNetWorkStateReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any upload starts, because uploadFile reads it to derive the
        // TXUGCPublish key.
        mUploadInitKey = ConverterUtils.randomHex(16);
        registerNetReceiver();
        // The asset is copied into the app files dir so uploadFile can hand a plain file path to
        // the publisher as an audio cover.
        mAudioCoverFile = ConverterUtils.copyAssetsFile(this, "dip_audio_record_cover.png",new File(getFilesDir(), "dip_audio_record_cover.png"));

        // One thread, so writes land in the order they are queued: an upload's state 5 before the
        // state 2 that its accepted report writes.
        mDatabaseOperationPool = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // With core timeout allowed, the single thread ends after 5 idle seconds and a new one is
        // made for the next task. Order still holds because only one thread ever runs.
        mDatabaseOperationPool.allowCoreThreadTimeOut(true);

        // The application context is used because the thread and the upload SDK can outlive a
        // single call to this service.
        mUploadThread = new UploadThread(this.getApplicationContext());
        mUploadThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder. All of them hand back this same service instance.
        return new UploadBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives no work. Each branch also ignores a missing payload, so a malformed
        // Intent is simply dropped.
        if(intent != null) {
            String uploadAction = intent.getStringExtra(EXTRA_UPLOAD_ACTION);
            if(UPLOAD_ACTION_CREATE_RECORD.equals(uploadAction)) {
                VideoRecordCreateResponse record = intent.getParcelableExtra(EXTRA_VIDEO_CREATE_RECORD);
                if(record != null) {
                    processRecordStartUpload(record);
                }
            } else if(UPLOAD_ACTION_OPERATION_RECORD.equals(uploadAction)) {
                OperationRecord operationRecord = intent.getParcelableExtra(EXTRA_VIDEO_OPERATION_RECORD);
                if(operationRecord != null) {
                    processRecordStartUpload(operationRecord);
                }
            } else if(UPLOAD_ACTION_UPLOAD_RECORD.equals(uploadAction)) {
                UploadRecord operationRecord = intent.getParcelableExtra(EXTRA_VIDEO_UPLOAD_RECORD);
                if(operationRecord != null) {
                    processRecordStartUpload(operationRecord);
                }
            } else if(UPLOAD_ACTION_CANCEL_RECORD.equals(uploadAction)) {
                OperationRecord operationRecord = intent.getParcelableExtra(EXTRA_VIDEO_OPERATION_RECORD);
                if(operationRecord != null) {
                    processRecordCancel(operationRecord);
                }
            } else if(UPLOAD_ACTION_CANCEL_UPLOAD_RECORD.equals(uploadAction)) {
                UploadRecord operationRecord = intent.getParcelableExtra(EXTRA_VIDEO_UPLOAD_RECORD);
                boolean isCancel = intent.getBooleanExtra(EXTRA_IS_CANCEL, false);
                boolean isPause = intent.getBooleanExtra(EXTRA_IS_PAUSE, false);
                boolean isDelete = intent.getBooleanExtra(EXTRA_IS_DELETE, false);
                if(operationRecord != null) {
                    processUploadRecordCancel(operationRecord, isCancel, isPause, isDelete);
                }

            } else if(ACTION_UPLOAD_CLOG.equals(uploadAction)) {
                String uid = intent.getStringExtra("uid");
                startCLogThread(uid);
            }
        }
        // The return value is the base Service default, so whether Android restarts the service
        // after a kill is left to that default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Scans two directories, internal files and external files under log/liteav/, and gathers
     * regular files whose names end in ".clog" and contain today's date as yyyyMMdd in the device
     * time zone. A missing directory gives a null listing, which is skipped.
     */
    private void startCLogThread(String uid) {
        File basePath = new File(this.getFilesDir(), "log/liteav/");
        File extBasePath = this.getExternalFilesDir("log/liteav/");
        List<File> fileList = new ArrayList<>();
        // Only today's logs match. For example, a file named with yesterday's yyyyMMdd string is
        // skipped even if it ends in .clog.
        String dateStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        File[] files = basePath.listFiles();
        if(files != null) {
            for (File file: files) {
                if(file != null && file.isFile()) {
                    if(file.getName().endsWith(".clog") && file.getName().contains(dateStr)) {
                        fileList.add(file);
                    }
                    Log.d("DOCIP", "File: " + file.getAbsolutePath());
                }
            }
        }
        if(extBasePath != null && extBasePath.exists()) {
            File[] extFiles = extBasePath.listFiles();
            if(extFiles != null) {
                for (File file: extFiles) {
                    if(file != null && file.isFile()) {
                        if(file.getName().endsWith(".clog") && file.getName().contains(dateStr)) {
                            fileList.add(file);
                        }
                        Log.d("DOCIP", "File: " + file.getAbsolutePath());
                    }
                }
            }
        }
        String pkgName = this.getPackageName();
        if(!fileList.isEmpty()) {
            // Each call starts a new thread that uploads the files in sequence. A failure on one
            // file is swallowed and the loop moves on to the next.
            Thread thread = new Thread(()-> {
                for (File file: fileList) {
                    Log.d("DOCIP", "Upload file: " + file.getAbsolutePath());
                    String targetKey = "docip-logs/tencent/" + uid + "/" + pkgName + "/" + file.getName();
                    try {
                        String targetUrl = ContractOssUtils.uploadFileToOSSWithKey(this, file, targetKey);
                        Log.d("DOCIP", "upload " + (targetUrl != null ? "success" : "failed"));
                    } catch (Throwable ignore) {
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * The null check makes the call idempotent. A registration failure is swallowed, and the
     * service then runs without the SDK's connectivity receiver.
     */
    private void registerNetReceiver() {
        if(mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new TVCNetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                registerReceiver(mNetWorkStateReceiver, filter);
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * The field is kept after unregistering. This runs only from onDestroy, and a second
     * unregister would throw and be swallowed.
     */
    private void unRegisterNetReceiver() {
        if(mNetWorkStateReceiver != null) {
            try {
                unregisterReceiver(mNetWorkStateReceiver);
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * Returns a copy keyed "recordId-videoId" whose values are progress fractions as strings, such
     * as "0.001" right after dispatch. It returns null only when the worker thread was never
     * created.
     */
    public Map<String, String> getUploadingFlags() {
        if(mUploadThread != null) {
            try {
                return mUploadThread.getUploadingFlags();
            } catch (Exception ignore) {
                //ignore
            }
        }
        return null;
    }

    /**
     * Cancels by ids alone. It returns quietly when either id is null or not a number, because
     * cancelTask needs both longs to build the "recordId-videoId" key.
     */
    private void processRecordCancel(OperationRecord record) {
        VideoRecordCreateResponse.VideoSimpleItem item = new VideoRecordCreateResponse.VideoSimpleItem();
        String recordId = record.getParentId();
        String videoId = record.getId();
        // Sets only the cancel flag, so cancelTask takes its cancel branch: state 4, a server
        // cancel call and a "dip-up-cancel" log.
        if(videoId != null && recordId != null) {
            try {
                item.setRecordId(Long.parseLong(recordId));
                item.setVideoItemId(Long.parseLong(videoId));
            } catch (NumberFormatException ignore) {
                return;
            }
            item.setUserId(record.getUserId());
            item.setTitle(record.getTitle());
            item.setCancel(true);
            mUploadThread.cancelTask(item);
        }
    }

    /**
     * Unlike processRecordCancel, there is no null check first. Long.parseLong(null) throws
     * NumberFormatException, so a null id still lands in the catch and the request is dropped.
     */
    private void processUploadRecordCancel(UploadRecord uploadRecord, boolean isCancel, boolean isPause, boolean isDelete) {
        VideoRecordCreateResponse.VideoSimpleItem item = new VideoRecordCreateResponse.VideoSimpleItem();
        String recordId = uploadRecord.getTaskId();
        String videoId = uploadRecord.getVideoId();
        try {
            item.setRecordId(Long.parseLong(recordId));
            item.setVideoItemId(Long.parseLong(videoId));
        } catch (NumberFormatException ignore) {
            return;
        }
        item.setUserId(uploadRecord.getUserId());
        item.setTitle(uploadRecord.getTitle());
        item.setDelete(isDelete);
        item.setPause(isPause);
        item.setCancel(isCancel);
        mUploadThread.cancelTask(item);
    }

    /**
     * Turns one OperationRecord into a one-item batch. Any exception, such as an unparsable id or
     * a null temp path, is swallowed and nothing is queued.
     */
    private void processRecordStartUpload(OperationRecord record) {
        if (record != null) {
            try {
                List<VideoRecordCreateResponse.VideoSimpleItem> items = new ArrayList<>();
                VideoRecordCreateResponse.VideoSimpleItem item = new VideoRecordCreateResponse.VideoSimpleItem();
                item.setRecordId(Long.parseLong(record.getParentId()));
                item.setVideoItemId(Long.parseLong(record.getId()));
                item.setUserId(record.getUserId());
                item.setTitle(record.getTitle());
                String uri = record.getTempPath();
                // The path is prefixed with the device model so that run uploads it only on the
                // device that recorded it. For example, "/sdcard/a.mp4" on model "ModelX" becomes
                // "ModelX@/sdcard/a.mp4". A path that already contains '@' is kept as is.
                if(!uri.contains("@")) {
                    String deviceModel = record.getDeviceModel();
                    // The stored device model wins. Build.MODEL is used only when it is empty,
                    // with any '@' replaced by "__" so the first '@' in the path stays the
                    // separator. run cleans Build.MODEL the same way before comparing.
                    String deviceStr = TextUtils.isEmpty(deviceModel) ? Build.MODEL.replaceAll("@", "__") : deviceModel;
                    uri = deviceStr + "@" + uri;
                }
                item.setVideoTempFile(uri);
                items.add(item);
                mUploadThread.addAllTask(items);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Same as the OperationRecord overload, but it reads the task id, video id and local URI from
     * a stored UploadRecord.
     */
    private void processRecordStartUpload(UploadRecord record) {
        if (record != null) {
            try {
                List<VideoRecordCreateResponse.VideoSimpleItem> items = new ArrayList<>();
                VideoRecordCreateResponse.VideoSimpleItem item = new VideoRecordCreateResponse.VideoSimpleItem();
                item.setRecordId(Long.parseLong(record.getTaskId()));
                item.setVideoItemId(Long.parseLong(record.getVideoId()));
                item.setUserId(record.getUserId());
                item.setTitle(record.getTitle());
                String uri = record.getLocalUri();
                if(!uri.contains("@")) {
                    String deviceModel = record.getDeviceModel();
                    String deviceStr = TextUtils.isEmpty(deviceModel) ? Build.MODEL.replaceAll("@", "__") : deviceModel;
                    uri = deviceStr + "@" + uri;
                }
                item.setVideoTempFile(uri);
                items.add(item);
                mUploadThread.addAllTask(items);
            } catch (Exception ignore) {

            }
        }
    }

    @Override
    public void onDestroy() {
        // The receiver goes first, then the worker is told to stop. mRunning is cleared and the
        // lock notified, but uploads already started are not cancelled here.
        unRegisterNetReceiver();
        mUploadThread.onStop();
        super.onDestroy();
    }

    /**
     * The response's record id is copied into every item, because run and cancelTask build their
     * "recordId-videoId" keys from each item alone.
     */
    private void processRecordStartUpload(VideoRecordCreateResponse record) {
        if (record != null) {
            List<VideoRecordCreateResponse.VideoSimpleItem> items = record.getVideoItems();
            if (items != null && !items.isEmpty()) {
                for (VideoRecordCreateResponse.VideoSimpleItem item: items) {
                    item.setRecordId(record.getRecordId());
                }
                mUploadThread.addAllTask(items);
            }
        }
    }

    /**
     * Holds the upload queue and up to BuildConfig.DOCIP_UPLOAD_MAX_TASKS concurrent uploads.
     * Service threads add and cancel items, run dispatches them, and the SDK listener frees slots
     * when uploads end.
     */
    private class UploadThread extends Thread {

        /**
         * Maps "recordId-videoId" to the latest progress fraction as a string. Its size is the
         * number of busy slots, and a key here blocks a second dispatch of the same video.
         */
        private final Map<String, String> mUploadingFlags;

        /**
         * Pending items in arrival order. It is a concurrent queue because onStartCommand adds and
         * removes items while run polls.
         */
        private final Queue<VideoRecordCreateResponse.VideoSimpleItem> mQueue;

        /**
         * Running publishers by "recordId-videoId". cancelTask uses this to stop a live upload,
         * and completion removes the entry.
         */
        private final Map<String, TXUGCPublish> mUploadingTasks;

        /**
         * "userId-recordId-videoId" keys of queued items already marked with state 1 while all
         * slots were busy. This stops the row being rewritten on every loop pass.
         */
        private final Set<String> mWaitingFlags;

        private final Context mApplicationContext;

        /**
         * Used only as a monitor for wait and notify. A String literal is interned, so any other
         * code that synchronizes on the literal "Lock" shares this monitor.
         */
        private final String mLock = "Lock";

        /**
         * Set true at the start of run and false in onStop. It is volatile because onStop runs on
         * another thread, and run checks it before and after the blocking signature fetch.
         */
        private volatile boolean mRunning;

        public UploadThread(Context applicationContext) {
            super();
            mQueue = new ConcurrentLinkedQueue<>();
            mUploadingFlags = new ConcurrentHashMap<>();
            mApplicationContext = applicationContext;
            mUploadingTasks = new ConcurrentHashMap<>();
            mWaitingFlags = new HashSet<>();
        }

        /**
         * Returns a snapshot in a new HashMap, so callers can read it without seeing later
         * progress updates.
         */
        public Map<String, String> getUploadingFlags() {
            Map<String, String> maps = new HashMap<>();
            if (!mUploadingFlags.isEmpty()) {
                maps.putAll(mUploadingFlags);
            }
            return maps;
        }

        /**
         * Works for queued and running items alike. It removes the queued copy, frees the slot,
         * stops any running publisher and posts VideoUploadCancelEvent. The database change then
         * runs on the pool, chosen by the item's flags.
         */
        public void cancelTask(VideoRecordCreateResponse.VideoSimpleItem item) {
            if(item != null) {
                // Removal matches by VideoSimpleItem.equals, so the item built here must compare
                // equal to the queued one for a waiting upload to be dropped.
                mQueue.remove(item);
                try {
                    // Wakes run so it rechecks the queue and slot count right away instead of
                    // waiting out its one-second timeout.
                    synchronized (mLock) {
                        mLock.notify();
                    }
                } catch (Exception ignore) {

                }
                long videoId = item.getVideoItemId();
                long recordId = item.getRecordId();
                // Same key format that run and uploadFile use, such as "12-345" for record 12 and
                // video 345.
                String uploadingFlag = String.valueOf(recordId) + "-" + String.valueOf(videoId);
                mUploadingFlags.remove(uploadingFlag);
                TXUGCPublish ugcPublish = mUploadingTasks.remove(uploadingFlag);
                if(ugcPublish != null) {
                    // The tag is set before canclePublish so that onPublishComplete, which reads
                    // it, knows this failure was asked for. It then skips the state-3 write and
                    // the server failure report. The tag order here is pause, delete, cancel.
                    if(item.isPause()) {
                        ugcPublish.setTag(R.id.docip_upload_cancel_operation, "pause");
                    } else if(item.isDelete()) {
                        ugcPublish.setTag(R.id.docip_upload_cancel_operation, "delete");
                    } else if(item.isCancel()) {
                        ugcPublish.setTag(R.id.docip_upload_cancel_operation, "cancel");
                    }
                    try {
                        // Exceptions from stopping the publisher are swallowed, so the database
                        // update and cancel event still go out.
                        ugcPublish.canclePublish();
                    } catch (Exception ignore) {

                    }
                }
                String userId = item.getUserId();
                // A null userId skips every database and server change, but the slot is still
                // freed and the cancel event is still posted below.
                if(userId != null) {
                    mDatabaseOperationPool.execute(() -> {
                        try {
                            UploadRecordDao dao = mDatabase.getUploadRecordDao();
                            String taskId = String.valueOf(recordId);
                            String vid = String.valueOf(videoId);
                            // The order here is cancel, pause, delete, which differs from the tag
                            // order above. An item with several flags can be tagged as one
                            // operation and stored as another.
                            if(item.isCancel()) {
                                dao.updateRecordState(userId, taskId, vid, 4, "已取消上传");
                                VideoManagerRemoteDataSource.cancelTask(mApplicationContext, 1, videoId, new EmptyVideoNetworkCallback<>());
                                if(mLogReporter != null) {
                                    try {
                                        JSONObject root = new JSONObject();
                                        root.put("tid", taskId);
                                        root.put("vid", vid);
                                        mLogReporter.reportLog("dip-up-cancel", root.toString(), null, false);
                                    } catch (Exception ignore) {

                                    }
                                }
                            } else if (item.isPause()) {
                                // A pause only changes the row's state and message. The row stays,
                                // so the upload can be queued again later.
                                dao.updateRecordState(userId, taskId, vid, -2, "暂停上传");
                            } else if (item.isDelete()) {
                                // The local row is deleted first, then the remote delete is sent
                                // for this video id with a callback that ignores the result.
                                dao.deleteRecord(userId, taskId, vid);
                                Set<String> ids = new TreeSet<>();
                                ids.add(vid);
                                mRepository.deleteUploadRecords(ids, new EmptyVideoNetworkCallback<>());
                                if(mLogReporter != null) {
                                    try {
                                        JSONObject root = new JSONObject();
                                        root.put("tid", taskId);
                                        root.put("vid", vid);
                                        mLogReporter.reportLog("dip-up-del", root.toString(), null, false);
                                    } catch (Exception ignore) {

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                // Posted for every cancel, even when nothing was queued or running and even when
                // userId is null.
                EventBus.getDefault().post(new VideoUploadCancelEvent(item.getRecordId(), item.getVideoItemId()));
            }
        }

        /**
         * Skips items already queued, as judged by equals, so repeated start requests for one
         * video do not queue it twice. It notifies only when the list is non-empty.
         */
        public void addAllTask(List<VideoRecordCreateResponse.VideoSimpleItem> records) {
            if(records != null && !records.isEmpty()) {
                for (VideoRecordCreateResponse.VideoSimpleItem item: records) {
                    // This checks only the queue. An item whose upload is already running is
                    // filtered out later in run by the mUploadingFlags and mUploadingTasks check.
                    if(!mQueue.contains(item)) {
                        mQueue.add(item);
                    }
                }
                try {
                    synchronized (mLock) {
                        mLock.notify();
                    }
                } catch (Exception ignore) {

                }
            }
        }

        /**
         * Clears the flag and wakes run. The loop ends at its next mRunning check, and a blocking
         * signature fetch already under way finishes first.
         */
        public void onStop() {
            mRunning = false;
            synchronized (mLock) {
                mLock.notify();
            }
            try {
                // Thread.yield only hints the scheduler. It does not wait for run to finish.
                Thread.yield();
            } catch (Exception e) {
                //ignore
            }
        }

        @Override
        public void run() {
            // Set here and not in the constructor, so onStop called before start would be
            // overwritten and the loop would run anyway.
            mRunning = true;
            while (mRunning) {
                // Sleeps at most one second when idle. addAllTask, cancelTask and onStop notify
                // the lock to cut the wait short.
                if(mQueue.isEmpty()) {
                    synchronized (mLock) {
                        try {
                            mLock.wait(1000);
                        } catch (InterruptedException ignore) {
                            //ignore
                        }
                    }
                }
                // Rechecks after the wait, because a timeout or a cancel can leave the queue
                // empty, and onStop may have cleared mRunning.
                if(mQueue.isEmpty() || !mRunning) {
                    continue;
                }
                // Dispatch happens only when busy slots are fewer than the limit. Otherwise the
                // else branch marks waiting items with state 1.
                if(mUploadingFlags.size() < BuildConfig.DOCIP_UPLOAD_MAX_TASKS) {
                    VideoRecordCreateResponse.VideoSimpleItem item = mQueue.poll();
                    if(item != null) {
                        String deviceUpload = null;
                        String bpath = item.getVideoTempFile();
                        // Splits at the first '@'. For example, "ModelX@/sdcard/a.mp4" gives
                        // deviceUpload "ModelX" and bpath "/sdcard/a.mp4". With no '@',
                        // deviceUpload stays null and the device check below drops the item.
                        int index = bpath.indexOf('@');
                        if(index != -1) {
                            deviceUpload = bpath.substring(0, index);
                            bpath = bpath.substring(index + 1);
                        }
                        // tempFile keeps the full "device@path" string and is used only in the
                        // file-missing analytics message.
                        String tempFile = item.getVideoTempFile();
                        String userId = item.getUserId();
                        long videoId = item.getVideoItemId();
                        long recordId = item.getRecordId();
                        String uploadingFlag = String.valueOf(recordId) + "-" + String.valueOf(videoId);
                        String waitingFlag = String.valueOf(userId) + "-" + String.valueOf(recordId) + "-" + String.valueOf(videoId);
                        // The item is leaving the queue, so its waiting mark is cleared. If it
                        // comes back while slots are full, it gets state 1 again.
                        mWaitingFlags.remove(waitingFlag);
                        // Skips a video that already has a slot or a live publisher. The polled
                        // item is then dropped, not re-queued.
                        if(!mUploadingFlags.containsKey(uploadingFlag) && !mUploadingTasks.containsKey(uploadingFlag)) {

                            String curDevice = Build.MODEL.replaceAll("@", "__");
                            // An item recorded on another device, or with no device prefix, is
                            // dropped without any database write or event, since the path would
                            // not resolve here.
                            if(!curDevice.equals(deviceUpload)) {
                                continue;
                            }
                            // Status 18 with "START" is the first event for a dispatch. Progress
                            // uses 19, success 20 and failures 21.
                            sendStatusBroadcast(18, item.getRecordId(), item.getVideoItemId(), "START");
                            TencentUploadToken token;
                            try {
                                Map<String, String> params = new HashMap<>();
                                params.put("taskId", String.valueOf(recordId));
                                params.put("videoId", String.valueOf(videoId));
                                // A blocking network call on this thread, so no other item is
                                // dispatched until it returns.
                                token = mRepository.fetchTencentVodSignatureSync(params);
                            } catch (Exception ignore) {
                                // A thrown fetch writes state 3 and drops the item. No slot was
                                // claimed yet, so nothing needs freeing, and no status-21 event is
                                // sent on this path.
                                mDatabaseOperationPool.execute(() -> {
                                    try {
                                        UploadRecordDao dao = mDatabase.getUploadRecordDao();
                                        dao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoId), 3, "网络状况不佳，请稍后再试");
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                });
                                continue;
                            }
                            // onStop may have run during the fetch. The item is then dropped
                            // without a state change.
                            if(!mRunning) {
                                continue;
                            }
                            try {
                                // A null token, unlike a thrown fetch, also posts status 21 with
                                // "NETWORK", "UPLOAD-TOKEN" and logs an analytics event before
                                // writing state 3.
                                if(token == null) {
                                    sendStatusBroadcast(21, recordId, videoId, "NETWORK", "UPLOAD-TOKEN");
                                    mUploadingFlags.remove(uploadingFlag);
                                    {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoId + "-" + "token");
                                        AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", params);
                                    }
                                    mDatabaseOperationPool.execute(() -> {
                                        try {
                                            UploadRecordDao dao = mDatabase.getUploadRecordDao();
                                            dao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoId), 3, "网络状况不佳，请稍后再试");
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    });
                                } else {
                                    File file;
                                    Uri uri = Uri.parse(bpath);
                                    if("content".equals(uri.getScheme())) {
                                        file = LocalMediaItem.queryVideoFile(DoctorIpUploadService.this, uri);
                                    } else {
                                        file = new File(bpath);
                                    }
                                    UploadRecordDao dao = null;
                                    UploadRecord uploadRecord = null;
                                    // With no userId, no row is read or created. Every upload
                                    // decision then takes the full-upload path.
                                    if(userId != null && !userId.isEmpty()) {
                                        try {
                                            dao = mDatabase.getUploadRecordDao();
                                            if(dao != null) {
                                                uploadRecord = dao.queryRecord(userId, String.valueOf(recordId), String.valueOf(videoId));
                                            }
                                        } catch (Exception ignore) {
                                            //ignore
                                        }
                                    }
                                    // A record that already holds remote upload info only needs to be reported.
                                    boolean hasUploadedButNotReported = false;
                                    // This covers rows in state 5, and rows with complete remote
                                    // info left in state 3 or another non-finished state.
                                    if (uploadRecord != null
                                            && uploadRecord.getUploadState() != 2
                                            && uploadRecord.hasCompleteRemoteUploadInfo()) {
                                        hasUploadedButNotReported = true;
                                    }
                                    boolean hasFailed = false;
                                    // Catches state-3 rows that have remote data even when
                                    // hasCompleteRemoteUploadInfo is false. reportRecordSuccess
                                    // still returns early if the video URL, remote id or cover URL
                                    // is missing.
                                    if (uploadRecord != null && uploadRecord.getUploadState() == 3 && uploadRecord.hasRemoteData()) {
                                        hasFailed = true;
                                    }
                                    boolean hasWaiting = false;
                                    // A row already in state 2 with remote data is sent through
                                    // the report again rather than being re-uploaded.
                                    if(uploadRecord != null && uploadRecord.getUploadState() == 2) {
                                        hasWaiting = uploadRecord.hasRemoteData();
                                    }
                                    boolean fileExists = file != null && file.exists();
                                    {
                                        DoctorIpLogSupport.uploadTrace("dispatch",
                                                "task=" + recordId + "-" + videoId
                                                        + " dbQueried=" + (uploadRecord != null ? uploadRecord.debugState() : "NULL")
                                                        + " uploadedUnreported=" + hasUploadedButNotReported
                                                        + " legacyFailWithRemote=" + hasFailed
                                                        + " onlyReportSuccess=" + hasWaiting
                                                        + " fileExists=" + fileExists);
                                    }
                                    // The report-only route needs no local file and claims no
                                    // slot. The record's stored remote info is reported, and the
                                    // file is passed only so a cached copy can be deleted on
                                    // success.
                                    if (hasUploadedButNotReported || hasFailed || hasWaiting) {
                                        DoctorIpLogSupport.uploadTrace("dispatch-report-only",
                                                "route -> reportRecordSuccess");
                                        reportRecordSuccess(uploadRecord, file);
                                        continue;
                                    }
                                    if(file != null && file.exists()) {
                                        // mUploadingFlags holds one progress string per running
                                        // task, and its size is checked against
                                        // DOCIP_UPLOAD_MAX_TASKS. This entry claims the slot
                                        // before uploadFile starts; onPublishComplete,
                                        // cancelTask or a failed dispatch (catch below) frees it.
                                        mUploadingFlags.put(uploadingFlag, "0.001");
                                    } else {
                                        {
                                            HashMap<String, String> params = new HashMap<>();
                                            String msg = DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoId + "-" + "file" + "-" + tempFile;
                                            params.put("msg", msg);
                                            AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", params);
                                        }
                                        mDatabaseOperationPool.execute(() -> {
                                            try {
                                                UploadRecordDao daoImpl = mDatabase.getUploadRecordDao();
                                                daoImpl.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoId), 3, "文件不存在了");
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                        });
                                        continue;
                                    }

                                    // Creates the waiting row only when none exists, so later
                                    // progress and state writes find a row to update. An insert
                                    // failure is ignored.
                                    if(dao != null && uploadRecord == null) {
                                        UploadRecord record = UploadRecord.createWaiting(userId, String.valueOf(recordId), String.valueOf(videoId), item.getTitle(), item.getLocalCover(), file.getAbsolutePath());
                                        try {
                                            dao.insertAll(record);
                                        } catch (Exception ignore) {
                                            //ignore
                                        }
                                    }

                                    String fileName = file.getName();
                                    // Names with characters the upload SDK rejects are copied
                                    // under a safe name into the external "docip-uploads" dir
                                    // before upload.
                                    if(TVCUploadInfo.isContainSpecialCharacters(fileName)) {
                                        File parent = getExternalFilesDir("docip-uploads");
                                        if(parent != null && !parent.exists()) {
                                            parent.mkdirs();
                                        }
                                        // The extension keeps its dot here. For example, "clip
                                        // 1.MOV" gives ext ".MOV" and base "clip 1", and the base
                                        // is then cleaned by safeFileName.
                                        String ext = "";
                                        int index2 = fileName.lastIndexOf('.');
                                        if(index2 > -1) {
                                            ext = fileName.substring(index2);
                                            fileName = fileName.substring(0, index2);
                                        }
                                        String mime = ConverterUtils.convertFileExtToMime(ext);
                                        String fileNameSafe = ConverterUtils.safeFileName(fileName);
                                        // A video MIME type forces a ".mp4" name. Any other type
                                        // keeps its original extension on the safe base name.
                                        fileName = fileNameSafe + ".mp4";
                                        if(!mime.startsWith("video/")) {
                                            fileName = fileNameSafe + ext;
                                        }
                                        File out = new File(parent, fileName);
                                        if(out.exists()) {
                                            try {
                                                out.delete();
                                            } catch (Exception ignore) {
                                                //ignore
                                            }
                                        }
                                        // The copy is used only if every byte arrived. A short
                                        // copy is deleted and the original file is uploaded
                                        // instead, with uploadCaches false so it is never deleted.
                                        long copied = ConverterUtils.copyFile(file, out);
                                        if(copied == file.length()) {
                                            uploadFile(userId, videoId, recordId, uploadingFlag, token, out, true);
                                        } else {
                                            try {
                                                out.delete();
                                            } catch (Exception ignore) {
                                                //ignore
                                            }
                                            uploadFile(userId, videoId, recordId, uploadingFlag, token, file, false);
                                        }
                                    } else {
                                        // When the name is acceptable, the original file is
                                        // uploaded and uploadCaches is false, so success leaves it
                                        // in place.
                                        uploadFile(userId, videoId, recordId, uploadingFlag, token, file, false);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception during dispatch, including one thrown inside
                                // uploadFile, frees the claimed slot and publisher and writes
                                // state 3.
                                mUploadingFlags.remove(uploadingFlag);
                                mUploadingTasks.remove(uploadingFlag);
                                mDatabaseOperationPool.execute(() -> {
                                    try {
                                        UploadRecordDao dao = mDatabase.getUploadRecordDao();
                                        dao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoId), 3, "网络状况不佳，请稍后再试");
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Runs when all slots are busy. It marks each queued item not yet uploading or
                    // already marked, so its row shows state 1 once rather than on every pass.
                    Set<String> caches = new HashSet<>();
                    try {
                        for (VideoRecordCreateResponse.VideoSimpleItem item : mQueue) {
                            String userId = item.getUserId();
                            String recordId = String.valueOf(item.getRecordId());
                            String videoId = String.valueOf(item.getVideoItemId());
                            String waitingFlag = String.valueOf(userId) + "-" + String.valueOf(recordId) + "-" + String.valueOf(videoId);
                            String uploadingFlag = String.valueOf(recordId) + "-" + String.valueOf(videoId);
                            if(!mUploadingFlags.containsKey(uploadingFlag) && !mWaitingFlags.contains(waitingFlag)) {
                                caches.add(waitingFlag);

                                mWaitingFlags.add(waitingFlag);
                            }
                        }
                    } catch (Exception ignore) {
                        //ignore
                    }
                    if(!caches.isEmpty()) {
                        UploadRecordDao dao = mDatabase.getUploadRecordDao();
                        if(dao != null) {
                            mDatabaseOperationPool.execute(()-> {
                                try {
                                    for (String str: caches) {
                                        // The key is split back on '-'. A userId or id containing
                                        // '-' gives more than three parts, and that entry is
                                        // skipped.
                                        String[] inds = str.split("-");
                                        if(inds.length == 3) {
                                            String userId = inds[0];
                                            String recordId = inds[1];
                                            String videoId = inds[2];
                                            if(!userId.isEmpty() && !recordId.isEmpty() && !videoId.isEmpty()) {
                                                // This overload writes only the state, leaving the
                                                // message and remote fields to the DAO.
                                                dao.updateRecordState(userId, recordId, videoId, 1);
                                            }
                                        }
                                    }
                                } catch (Exception exception) {
                                    //ignore
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * Retries only the server report, from remote info stored in a local row. Its callbacks
         * mirror the report step in uploadFile's onPublishComplete.
         */
        private void reportRecordSuccess(UploadRecord uploadRecord, File file) {
            if(uploadRecord != null) {
                String userId = uploadRecord.getUserId();
                int uploadState = uploadRecord.getUploadState();
                // Only states 5, 3 and 2 are reported. Any other state, such as a row mid-upload,
                // is left untouched.
                if (uploadState == 5
                        || uploadState == 3
                        || uploadState == 2) {
                    String recordId = uploadRecord.getTaskId();
                    String videoId = uploadRecord.getVideoId();
                    String videoURL = uploadRecord.getRemoteUri();
                    String fileId = uploadRecord.getRemoteId();
                    String fileURL = uploadRecord.getCoverUri();
                    DoctorIpLogSupport.uploadTrace("reportSuccess-enter",
                            uploadRecord.debugState()
                                    + " gate[remoteUri!=null]=" + (videoURL != null)
                                    + " gate[remoteId!=null]=" + (fileId != null)
                                    + " gate[coverURL!=null]=" + (fileURL != null));
                    // Nothing can be reported without complete remote info.
                    if(videoURL == null || fileId == null || fileURL == null) {
                        return;
                    }
                    // Task and video ids are parsed without a catch. A non-numeric stored id
                    // throws out to run's outer catch, which writes state 3.
                    long rid = Long.parseLong(recordId);
                    long vid = Long.parseLong(videoId);
                    // Reports success with state 2. The outcome arrives later on the repository's
                    // callback thread, not on this loop.
                    mRepository.reportUploadStateV2(rid, vid, 2, videoURL, fileId, fileURL, new VideoNetworkCallback<Object>() {
                        @Override
                        public void onNetworkError(int code, String content, String path) {
                            // A failed report keeps the remote info by rewriting state 5, if the
                            // row still has remote data, so a later dispatch can take the
                            // report-only route again.
                            updateRecordUnreported(userId, recordId, videoId, "上报失败，请检查网络后重试");
                            sendStatusBroadcast(21, rid, vid, "NETWORK");
                            {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("msg", DoctorIpLogSupport.genLogPrefix() + rid + "-" + vid + "-" + "neterr" + "-" + code + "-" + content);
                                AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", params);
                            }
                        }

                        @Override
                        public void onStatusError(int state, String msg) {
                            updateRecordUnreported(userId, recordId, videoId, "上报失败，请稍后重试");
                            sendStatusBroadcast(21, rid, vid, "STATUS-ERROR", String.valueOf(state));
                            {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("msg", DoctorIpLogSupport.genLogPrefix() + rid + "-" + vid + "-" + "callback" + "-" + state + "-" + msg);
                                AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", params);
                            }
                        }

                        @Override
                        public void onServiceSuccess(Object response) {
                            // Queued on the single-thread pool, so state 2 is written after any
                            // earlier state-5 write for this row.
                            markRecordReportedFinished(userId, recordId, videoId);
                            // The file came from run's local-path resolution. Only a copy inside
                            // the upload cache dir is removed.
                            deleteUploadedFileIfCompressed(file);
                            try {
                                EventBus.getDefault().post(new UploadCompleteEvent(rid, vid));
                            } catch (Exception ignore) {

                            }
                            if(mLogReporter != null) {
                                try {
                                    JSONObject root = new JSONObject();
                                    root.put("tid", recordId);
                                    root.put("vid", videoId);
                                    root.put("vurl", videoURL);
                                    root.put("curl", fileURL);
                                    mLogReporter.reportLog("dip-up-success", root.toString(), null, true);
                                } catch (Exception ignore) {

                                }
                            }
                            sendStatusBroadcast(20, rid, vid, "SUCCESS");
                        }
                    });
                }
            }
        }

        /**
         * Reads the current row on the pool thread and writes state 5 with the row's own remote
         * id, URI and cover. A row without remote data is left unchanged.
         */
        private void updateRecordUnreported(String userId, String recordId, String videoId, String msg) {
            if(mDatabase != null && userId != null) {
                mDatabaseOperationPool.execute(()-> {
                    try {
                        UploadRecordDao daoImpl = mDatabase.getUploadRecordDao();
                        UploadRecord current = daoImpl.queryRecord(userId, recordId, videoId);
                        // Re-reading here, after earlier queued writes, means the decision uses
                        // the row as it stands, not a copy taken when the callback fired.
                        boolean willWrite = current != null && current.hasRemoteData();
                        DoctorIpLogSupport.uploadTrace("update-unreported",
                                "WRITE uid=" + userId + " task=" + recordId + "-" + videoId
                                        + " record=" + (current != null ? current.debugState() : "NULL")
                                        + " willWrite=" + willWrite);
                        if(willWrite) {
                            daoImpl.updateRecordState(userId, recordId, videoId, 5, msg, current.getRemoteId(), current.getRemoteUri(), current.getCoverUri());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        /**
         * Writes the final state 2 through the pool, after any state-5 write queued earlier for
         * the same upload.
         */
        private void markRecordReportedFinished(String userId, String recordId, String videoId) {
            if(mDatabase != null && userId != null) {
                mDatabaseOperationPool.execute(() -> {
                    try {
                        UploadRecordDao daoImpl = mDatabase.getUploadRecordDao();
                        DoctorIpLogSupport.uploadTrace("mark-finished",
                                "WRITE uid=" + userId + " task=" + recordId + "-" + videoId
                                        + " write state=2 (FINISHED)");
                        daoImpl.updateRecordState(userId, recordId, videoId, 2, "上传完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        /**
         * Deletes the file if it is a copy made under {@code getExternalFilesDir("docip-uploads")}.
         */
        private void deleteUploadedFileIfCompressed(File file) {
            // A null file does nothing. Any exception is swallowed, so a failed cleanup never
            // affects the success path.
            if (file == null) return;
            try {
                File uploadCache = getExternalFilesDir("docip-uploads");
                File parent = file.getParentFile();
                // Only the direct parent is compared. A file in a subfolder of the cache dir, or
                // anywhere else, is kept.
                if (uploadCache != null && parent != null && parent.equals(uploadCache)) {
                    file.delete();
                }
            } catch (Exception ignore) {
                // best-effort cleanup
            }
        }

        /**
         * Starts one publish for a file and wires its listener. The listener updates the slot's
         * progress, writes progress and state through the pool, and on completion frees the slot
         * and reports to the server.
         */
        private void uploadFile(String userId, long videoId, long recordId, String uploadingFlag, TencentUploadToken token, File file, boolean uploadCaches) {
            UploadRecordDao settingDao = mDatabase != null ? mDatabase.getUploadRecordDao() : null;
            if(userId != null && settingDao != null) {
                mDatabaseOperationPool.execute(() -> {
                    try {
                        // State -1 is queued before publishing, so any progress write from the
                        // listener lands after it on the single pool thread.
                        settingDao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoId), -1);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                });
            }
            String section = userId + "-" + recordId + "-" + videoId;
            // The publisher key is the MD5 of userId-recordId-videoId, the absolute path and
            // mUploadInitKey. The same task and file within one service lifetime give the same
            // key.
            String path = section + file.getAbsolutePath() + mUploadInitKey;
            String token2 = ConverterUtils.md5Hex(path);
            TXUGCPublish ugcPublish = new TXUGCPublish(mApplicationContext, section, token2);
            long speedInterval = System.currentTimeMillis();
            // Seeding last progress with 0 makes the first progress callback only record a
            // baseline. Speed is computed from the second sample on.
            ugcPublish.setTag(R.id.docip_upload_last_speed_time, speedInterval);
            ugcPublish.setTag(R.id.docip_upload_last_progress, 0L);
            ugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                @Override
                public void onPublishProgress(long read, long total) {
                    // With a cached copy, progress is shifted by 0.1 and capped at 1.0. For
                    // example, read 500 of total 1000 gives 0.5, or 0.6 when uploadCaches is true.
                    double unifyProgress = read * 1.0 / total;
                    if(uploadCaches) {
                        unifyProgress = unifyProgress + 0.1;
                        if(unifyProgress > 1.0) {
                            unifyProgress = 1.0;
                        }
                    }
                    long speed = 0;
                    Object timeValue = ugcPublish.getTag(R.id.docip_upload_last_speed_time);
                    long lastTime = 0;
                    if(timeValue instanceof Long) {
                        lastTime = (long) timeValue;
                    }
                    Object progressValue = ugcPublish.getTag(R.id.docip_upload_last_progress);
                    long lastProgress = 0;
                    if(progressValue instanceof Long) {
                        lastProgress = (long) progressValue;
                    }
                    // A zero stored time or progress means no baseline yet. This sample becomes
                    // the baseline, and the speed stays 0.
                    if(lastTime == 0 || lastProgress == 0) {
                        ugcPublish.setTag(R.id.docip_upload_last_speed_time, System.currentTimeMillis());
                        ugcPublish.setTag(R.id.docip_upload_last_progress, read);
                    } else {
                        long newTime = System.currentTimeMillis();
                        // Whole seconds by integer division. Since the test is greater than 1, at
                        // least 2000 ms must pass. For example, 1,000,000 to 5,000,000 bytes over
                        // 2500 ms gives interval 2 and speed 2,000,000 bytes per second.
                        long newSpeedInterval = (newTime - lastTime) / 1000;
                        if(newSpeedInterval > 1) {
                            speed = (read - lastProgress) / newSpeedInterval;
                            ugcPublish.setTag(R.id.docip_upload_last_speed_time, System.currentTimeMillis());
                            ugcPublish.setTag(R.id.docip_upload_last_progress, read);
                        }
                    }
                    final long finalSpeed = speed;
                    String unify = String.valueOf(unifyProgress);
                    // Overwrites the slot value that run set to "0.001". getUploadingFlags then
                    // shows this fraction.
                    mUploadingFlags.put(uploadingFlag, unify);
                    sendStatusBroadcast(19, recordId, videoId, uploadingFlag, unify, String.valueOf(read), String.valueOf(total), String.valueOf(finalSpeed));
                    // Each callback queues one row write. Speed is stored only when a new value
                    // was computed this time.
                    if(settingDao != null) {
                        mDatabaseOperationPool.execute(() -> {
                            try {
                                if(finalSpeed > 0) {
                                    settingDao.updateRecordProgressSpeed(userId, String.valueOf(recordId), String.valueOf(videoId), read, total, finalSpeed);
                                } else {
                                    settingDao.updateRecordProgress(userId, String.valueOf(recordId), String.valueOf(videoId), read, total);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        });
                    }
                }

                @Override
                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                    // A null result is ignored, and the slot and publisher entries are then not
                    // freed by this callback.
                    if (result == null) {
                        return;
                    }
                    // Frees the slot before any database or server work, so run can dispatch the
                    // next item while the report is in flight.
                    mUploadingFlags.remove(uploadingFlag);
                    mUploadingTasks.remove(uploadingFlag);
                    if (result.retCode == 0) {
                        if(settingDao != null) {
                            mDatabaseOperationPool.execute(() -> {
                                try {
                                    DoctorIpLogSupport.uploadTrace("publish-complete",
                                            "WRITE uid=" + userId + " task=" + recordId + "-" + videoId
                                                    + " will-write state=5"
                                                    + " remoteId=" + result.videoId
                                                    + " remoteUri=" + result.videoURL
                                                    + " coverUri=" + result.coverURL);
                                    // State 5 stores the remote id, video URL and cover URL first.
                                    // If the report fails or the app stops, run can later use the
                                    // report-only route instead of uploading again.
                                    settingDao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoId), 5, "上传成功，等待上报", result.videoId, result.videoURL, result.coverURL);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            });
                        }

                        // Reports state 2 with the publish result. Both failure callbacks keep the
                        // row in state 5 through updateRecordUnreported.
                        mRepository.reportUploadStateV2(recordId, videoId, 2, result.videoURL, result.videoId, result.coverURL, new VideoNetworkCallback<Object>() {
                            @Override
                            public void onNetworkError(int code, String content, String path) {
                                // The message is stored with state 5 so the row shows why the
                                // report is pending.
                                updateRecordUnreported(userId, String.valueOf(recordId), String.valueOf(videoId), "上报失败，请检查网络后重试");
                                sendStatusBroadcast(21, recordId, videoId, "NETWORK");
                                {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoId + "-" + "neterr" + "-" + code + "-" + content);
                                    AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", params);
                                }
                                if(mLogReporter != null) {
                                    try {
                                        JSONObject root = new JSONObject();
                                        root.put("tid", recordId);
                                        root.put("vid", videoId);
                                        root.put("http", code);
                                        root.put("msg", content);
                                        mLogReporter.reportLog("dip-up-fail", root.toString(), null, false);
                                    } catch (Exception ignore) {
                                        //ignore
                                    }
                                }
                            }

                            @Override
                            public void onStatusError(int state, String msg) {
                                updateRecordUnreported(userId, String.valueOf(recordId), String.valueOf(videoId), "上报失败，请稍后重试");
                                sendStatusBroadcast(21, recordId, videoId, "STATUS-ERROR", String.valueOf(state));
                                {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoId + "-" + "callback" + "-" + state + "-" + msg);
                                    AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", params);
                                }
                                if(mLogReporter != null) {
                                    try {
                                        JSONObject root = new JSONObject();
                                        root.put("tid", recordId);
                                        root.put("vid", videoId);
                                        root.put("state", state);
                                        root.put("msg", msg);
                                        mLogReporter.reportLog("dip-up-fail", root.toString(), null, false);
                                    } catch (Exception ignore) {
                                        //ignore
                                    }
                                }
                            }

                            @Override
                            public void onServiceSuccess(Object response) {
                                // Queued after the state-5 write above on the same single thread,
                                // so the row ends in state 2 even though both are submitted close
                                // together.
                                markRecordReportedFinished(userId, String.valueOf(recordId), String.valueOf(videoId));
                                // Only the cache copy made in run is deleted. The user's original
                                // file, passed with uploadCaches false, is never removed here.
                                if(uploadCaches) {
                                    try {
                                        file.delete();
                                    } catch (Exception ignore) {
                                        //ignore
                                    }
                                }
                                try {
                                    EventBus.getDefault().post(new UploadCompleteEvent(recordId, videoId));
                                } catch (Exception ignore) {

                                }
                                if(mLogReporter != null) {
                                    try {
                                        JSONObject root = new JSONObject();
                                        root.put("tid", recordId);
                                        root.put("vid", videoId);
                                        root.put("vurl", result.videoURL);
                                        root.put("curl", result.coverURL);
                                        mLogReporter.reportLog("dip-up-success", root.toString(), null, true);
                                    } catch (Exception ignore) {

                                    }
                                }
                                sendStatusBroadcast(20, recordId, videoId, "SUCCESS");
                            }
                        });
                    } else {
                        Log.d("DOCIP-CHK", "upload retcode: " + result.retCode + " videoId: " + videoId + " recordId: " + recordId);
                        // Non-null when cancelTask tagged this publisher before stopping it. It
                        // suppresses the state-3 write and the server failure report below.
                        Object cancel = ugcPublish.getTag(R.id.docip_upload_cancel_operation);
                        boolean reportToServer = true;
                        String descMsg = result.descMsg;
                        // Replaces or clears the SDK description for three retCodes. For other
                        // codes, a "network unreachable" or "unknownhostexception" text gets a
                        // no-network message, and "exception: canceled" stops the server report.
                        switch (result.retCode) {
                            case 1002:
                                Log.d("Check", "Fix It");
                                descMsg = "";
                                break;
                            case 1008:
                                descMsg = "文件不存在";
                                break;
                            case 1017:
                                // For retCode 1017 the failure is not reported to the server. The
                                // row still gets state 3 unless the publisher was tagged by
                                // cancelTask.
                                reportToServer = false;
                                descMsg = "已暂停";
                                break;
                            default:
                                if(descMsg != null) {
                                    String lowDescMsg = descMsg.toLowerCase();
                                    if(lowDescMsg.contains("network unreachable") || lowDescMsg.contains("unknownhostexception")) {
                                        descMsg = "无网络，请检查";
                                    } else if(lowDescMsg.contains("exception: canceled")) {
                                        reportToServer = false;
                                        descMsg = "上传终止，请重试";
                                    }
                                }
                                break;
                        }
                        // Clears the speed tags on failure. The publisher entry itself was already
                        // removed from mUploadingTasks above.
                        ugcPublish.removeTag(R.id.docip_upload_last_speed_time);
                        ugcPublish.removeTag(R.id.docip_upload_last_progress);
                        final String finalDescMsg = descMsg;
                        if(settingDao != null) {
                            mDatabaseOperationPool.execute(() -> {
                                try {
                                    // When cancelTask tagged the publisher, it has already queued
                                    // its own state write or delete, so no state 3 is written
                                    // here.
                                    if(cancel == null) {
                                        settingDao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoId), 3, finalDescMsg);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            });
                        }
                        // Status 21 is posted for every failure, including those caused by
                        // cancelTask. Only the database write and server report are suppressed for
                        // those.
                        sendStatusBroadcast(21, recordId, videoId, "NETWORK", descMsg);
                        // The server is told of the failure with state 3 and the local path only
                        // for failures that were not cancelled and not marked to skip reporting.
                        if(cancel == null && reportToServer) {
                            mRepository.reportUploadState(recordId, videoId, 3, file.getAbsolutePath(), new EmptyVideoNetworkCallback<>());
                            {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoId + "-" + "upload" + "-" + result.retCode + "-" + result.descMsg);
                                AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", params);
                            }
                            if(mLogReporter != null) {
                                try {
                                    JSONObject root = new JSONObject();
                                    root.put("tid", recordId);
                                    root.put("vid", videoId);
                                    root.put("tcode", result.retCode);
                                    root.put("msg", descMsg);
                                    mLogReporter.reportLog("dip-up-fail", root.toString(), null, false);
                                } catch (Exception ignore) {
                                    //ignore
                                }
                            }
                        }
                    }
                }
            });
            // Registered before publishVideo starts, so a cancelTask arriving during the upload
            // can find and stop this publisher.
            mUploadingTasks.put(uploadingFlag, ugcPublish);
            TXUGCPublishTypeDef.TXPublishParam publishParam = new TXUGCPublishTypeDef.TXPublishParam();
            publishParam.signature = token.getSignature();
            publishParam.videoPath = file.getAbsolutePath();
            String fileName = file.getName();
            // The extension is taken without its dot here. For example, "a.m4a" passes "m4a" to
            // the MIME lookup, and a name with no dot leaves mime null, which means no cover.
            int index = fileName.lastIndexOf(".");
            String mime = null;
            if(index > -1) {
                mime = ConverterUtils.convertFileExtToMime(fileName.substring(index + 1));
            }
            publishParam.coverPath = null;
            // Only audio files get the bundled cover image. Others pass a null cover path.
            if(mime != null && mime.startsWith("audio/")) {
                if(mAudioCoverFile != null && mAudioCoverFile.exists()) {
                    publishParam.coverPath = mAudioCoverFile.getAbsolutePath();
                }
            }
            // Starts the upload. From here on, progress and completion arrive only through the
            // listener set above.
            ugcPublish.publishVideo(publishParam);
        }

        /**
         * Despite the name, nothing is sent as an Android broadcast. Each call posts an
         * UploadProgressEvent on EventBus with the status code and the string args as its message,
         * and posting errors are ignored.
         */
        private void sendStatusBroadcast(int status, long recordId, long videoId, String... args) {
            try {
                UploadProgressEvent event = new UploadProgressEvent(status, recordId, videoId);
                event.message = args;
                EventBus.getDefault().post(event);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Lets bound clients reach this service instance, for example to call getUploadingFlags for
     * the live progress map.
     */
    public class UploadBinder extends Binder {
        public DoctorIpUploadService getService() {
            return DoctorIpUploadService.this;
        }
    }
}
