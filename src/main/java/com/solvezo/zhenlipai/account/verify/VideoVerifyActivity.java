/*
 * Runs one video-verification session: it reads options from the intent, obtains camera and
 * microphone permission, records a clip, lets the user replay or re-record it, uploads it through
 * VerifyUploader and returns a JSON result. An integer stage field is the state machine. Each
 * transition sets it and then calls updateStageUI, which derives every visibility and enabled
 * state from it. The camera opens only once permission, the preview surface and the not-yet-opened
 * flag all agree, and it is closed whenever the activity stops. The back button, errors and a
 * successful upload all leave through finishWithResult with RESULT_OK and a JSON extra.
 */
package com.solvezo.zhenlipai.account.verify;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.account.verify.model.VerifyParams;
import com.solvezo.zhenlipai.account.verify.model.VerifyResult;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 实人视频认证页。
 * <p>
 * 录制完成后用户可「删除并重新拍摄 / 确认提交」，确认提交后上传成功即返回结果。
 * <p>
 * 状态机：
 * IDLE(0) --点击录制--> RECORDING(1) --点击停止--> RECORDED(2) --确认提交--> UPLOADING(3) --成功--> SUCCESS(4)
 *                                                                              \--失败--> FAILED(5)
 * 或：RECORDED(2) --重新拍摄--> RECORDING ...
 * 录制进行中切到后台：RECORDING(1) --onStop--> INTERRUPTED(6)，回前台提示「已中断，请重新录制」。
 */
public class VideoVerifyActivity extends FragmentActivity {

    private static final String TAG = "VideoVerifyActivity";

    private static final int STAGE_IDLE = 0;
    private static final int STAGE_RECORDING = 1;
    private static final int STAGE_RECORDED = 2;
    private static final int STAGE_UPLOADING = 3;
    private static final int STAGE_SUCCESS = 4;
    private static final int STAGE_FAILED = 5;
    private static final int STAGE_INTERRUPTED = 6;

    /**
     * Read by the click handlers, the recorder callback and the lifecycle methods to decide what
     * each event means.
     */
    private int mStage = STAGE_IDLE;

    private VerifyParams mParams;
    private CameraVideoRecorder mRecorder;

    private ActivityResultLauncher<Intent> mPermissionLauncher;
    /**
     * These three flags gate tryOpenCamera. Clearing mCameraOpened, in surfaceDestroyed or onStop,
     * is what lets the camera be opened again later.
     */
    private boolean mPermissionReady = false;
    private boolean mSurfaceReady = false;
    private boolean mCameraOpened = false;

    // 已录制视频本地路径 & 录制时长（秒）
    private String mRecordedPath;
    /**
     * Kept at 1 or more; it feeds both the recorded badge and the result's duration.
     */
    private long mDurationSec;

    // 录制开始时间，用于计时显示和计算录制时长
    private long mRecordStartMs;
    private final Handler mTickHandler = new Handler(Looper.getMainLooper());
    /**
     * The timer re-posts itself every second only while recording, so it stops on its own after
     * any stage change. Integer division truncates, so 75.9 s shows as 01:15.
     */
    private final Runnable mTickRunnable = new Runnable() {
        public void run() {
            if (mStage != STAGE_RECORDING) return;
            long elapsed = (System.currentTimeMillis() - mRecordStartMs) / 1000;
            mTvStatus.setText(String.format(Locale.US, "录制中 %02d:%02d", elapsed / 60, elapsed % 60));
            mTickHandler.postDelayed(this, 1000);
        }
    };

    // 视图引用
    private Button mBtnBack;
    private ImageButton mBtnRecord; // 主按钮：录制/停止（同一个按钮切换）
    private Button mBtnUpload;
    private Button mBtnRetake;
    private Button mBtnPlay;
    private TextView mTvTitle;
    private TextView mTvTip;
    private TextView mTvReadText;
    private TextView mTvStatus;
    private TextView mTvRecordHint;
    private TextView mTvRecordedBadge;
    private AspectRatioSurfaceView mSurfaceView;
    private android.widget.VideoView mVideoView;
    private android.widget.MediaController mMediaController;
    private View mPreviewContainer;
    private View mRecordArea;
    private View mRecordedControls;

    private final PermissionInfo mCameraInfo = new PermissionInfo(
            Manifest.permission.CAMERA, "相机权限", true,
            "进行实人视频认证需要使用相机", "请允许相机权限，用于拍摄认证视频");
    private final PermissionInfo mAudioInfo = new PermissionInfo(
            Manifest.permission.RECORD_AUDIO, "麦克风权限", true,
            "进行实人视频认证需要使用麦克风", "请允许麦克风权限，用于录制认证声音");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_verify);

        // The parameters must exist before the recorder is configured and the views are filled,
        // because both read mParams.
        mParams = VerifyParams.fromJson(parseOptions());
        mRecorder = new CameraVideoRecorder();
        mRecorder.setMaxDurationSec(mParams.maxDuration);
        bindViews();
        applyParams();
        setupListeners();

        // The launcher is registered here, during creation. Its result data is ignored, and
        // onPermissionResult rechecks the actual permission state.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPermissionResult()
        );
        // 缺少权限时先申请；已具备则直接尝试打开相机（surface 就绪后才会真正打开）
        if (PermissionManager.needRequirePermissions(this, mCameraInfo, mAudioInfo)) {
            PermissionManager.requirePermissions(mPermissionLauncher, this,
                    new PermissionInfo[]{mCameraInfo, mAudioInfo});
        } else {
            mPermissionReady = true;
            tryOpenCamera();
        }
    }

    /**
     * Returns null when the extra is missing or empty, or when parsing throws.
     */
    private JSONObject parseOptions() {
        String json = getIntent().getStringExtra("verify_options_json");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Throwable t) {
            return null;
        }
    }

    private void bindViews() {
        mBtnBack = findViewById(R.id.btn_back);
        mBtnRecord = findViewById(R.id.btn_record);
        mBtnUpload = findViewById(R.id.btn_upload);
        mBtnRetake = findViewById(R.id.btn_retake);
        mBtnPlay = findViewById(R.id.btn_play);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTip = findViewById(R.id.tv_tip);
        mTvReadText = findViewById(R.id.tv_read_text);
        mTvStatus = findViewById(R.id.tv_status);
        mTvRecordHint = findViewById(R.id.tv_record_hint);
        mTvRecordedBadge = findViewById(R.id.tv_recorded_badge);
        mSurfaceView = findViewById(R.id.surface_preview);
        mVideoView = findViewById(R.id.video_preview);
        mPreviewContainer = findViewById(R.id.preview_container);
        mRecordArea = findViewById(R.id.record_area);
        mRecordedControls = findViewById(R.id.recorded_controls);
    }

    private void applyParams() {
        // Empty title or tip values fall back to built-in texts, and a null read text shows as
        // blank.
        mTvTitle.setText(TextUtils.isEmpty(mParams.title) ? "我们需要通过视频验证您的身份" : mParams.title);
        mTvTip.setText(TextUtils.isEmpty(mParams.tip) ? "请本人出镜并朗读下方文字" : mParams.tip);
        mTvReadText.setText(mParams.readText == null ? "" : mParams.readText);
        mBtnUpload.setText("确认提交");
        mBtnRetake.setText("删除并重新拍摄");
        mBtnPlay.setText("▶ 播放预览");
        mTvRecordHint.setText("点击开始拍摄");
        // Puts the views into the IDLE layout before any callback can fire.
        updateStageUI();
    }

    private void setupListeners() {
        // Cancelling returns a cancel JSON rather than RESULT_CANCELED.
        mBtnBack.setOnClickListener(v -> finishWithResult(VerifyResult.cancelJson()));

        SurfaceHolder.Callback cb = new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceReady = true;
                tryOpenCamera();
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            // The camera cannot outlive its surface, so it is marked closed here and reopened by
            // the next surfaceCreated.
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceReady = false;
                mCameraOpened = false;
            }
        };
        mSurfaceView.getHolder().addCallback(cb);

        mBtnRecord.setOnClickListener(v -> onRecordTapped());
        // Retake shares the record handler: from RECORDED or FAILED it starts a new take, and
        // startRecording deletes the previous file.
        mBtnRetake.setOnClickListener(v -> onRecordTapped());
        mBtnPlay.setOnClickListener(v -> {
            // The VideoView was prepared in setupPlayback, so start only plays it.
            if (!TextUtils.isEmpty(mRecordedPath)) {
                mVideoView.start();
            }
        });
        mBtnUpload.setOnClickListener(v -> onUploadTapped());
    }

    private void onPermissionResult() {
        // The permission state is read again rather than trusting the screen's result. If either
        // permission is still missing, the page finishes with an error result.
        if (!PermissionManager.needRequirePermissions(this, mCameraInfo, mAudioInfo)) {
            mPermissionReady = true;
            tryOpenCamera();
        } else {
            finishWithError("未获得相机/麦克风权限，无法认证");
        }
    }

    private void tryOpenCamera() {
        // Repeated calls from onCreate, surfaceCreated, onPermissionResult and onResume collapse
        // to a single open.
        if (!mPermissionReady || !mSurfaceReady || mCameraOpened) {
            return;
        }
        mCameraOpened = mRecorder.open(this, mSurfaceView);
        if (!mCameraOpened) {
            finishWithError("相机不可用");
        }
    }

    // ===== 主按钮：录制 / 停止 / 重拍 =====

    private void onRecordTapped() {
        // Taps during an upload are ignored; from any stage other than recording or uploading, a
        // tap starts a new take.
        if (mStage == STAGE_RECORDING) {
            stopRecording();
        } else if (mStage == STAGE_UPLOADING) {
            return;
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        // The review player is stopped before its file is deleted.
        releasePlayback();
        // 重拍：清理旧文件
        if (!TextUtils.isEmpty(mRecordedPath)) {
            deleteFileInner(mRecordedPath);
            mRecordedPath = null;
        }
        File out = buildRecordFile();
        mRecordStartMs = System.currentTimeMillis();
        // The stage is set before the recorder starts, so a finish callback that arrives at once
        // still passes the RECORDING check in onRecordFinished.
        mStage = STAGE_RECORDING;
        updateStageUI();
        // 启动录制计时器（每秒刷新计时文字）
        mTickHandler.removeCallbacks(mTickRunnable);
        // updateStageUI has already shown 00:00. Removing pending ticks first keeps a second chain
        // of ticks from starting.
        mTickHandler.postDelayed(mTickRunnable, 1000);
        // The recorder may call back on another thread, so the result is moved to the UI thread.
        mRecorder.startRecording(out, (path, error) -> runOnUiThread(() -> onRecordFinished(path, error)));
    }

    private File buildRecordFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // 优先使用应用外部目录（可 adb 导出），不可用时退回缓存目录
        boolean privatePref = dir != null;
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each take its own file name.
        File out = new File(dir, "verify_video_" + System.currentTimeMillis() + ".mp4");
        android.util.Log.i(TAG, "录制输出目录=" + dir.getAbsolutePath() + "，文件=" + out.getAbsolutePath()
                + "，可 adb 导出=" + privatePref);
        return out;
    }

    private void stopRecording() {
        // Stopping uses the same completion path as a recording that ends on its own.
        mRecorder.stopRecording((path, error) -> runOnUiThread(() -> onRecordFinished(path, error)));
    }

    private void onRecordFinished(String path, String error) {
        // 已不在录制状态（例如重复回调）：忽略，避免重复处理
        if (mStage != STAGE_RECORDING) {
            return;
        }
        mTickHandler.removeCallbacks(mTickRunnable);
        // Sub-second takes round up to 1. For example, 400 ms gives 0, which becomes 1, and 65 900
        // ms gives 65.
        mDurationSec = Math.max(1, (System.currentTimeMillis() - mRecordStartMs) / 1000);
        if (error == null && !TextUtils.isEmpty(path)) {
            mRecordedPath = path;
            mStage = STAGE_RECORDED;
            updateStageUI();
            setupPlayback(path);
        } else {
            mStage = STAGE_IDLE;
            updateStageUI();
            toast("录制失败，请重试");
        }
    }

    // ===== 确认提交 =====

    private void onUploadTapped() {
        // Without a recorded file there is nothing to submit.
        if (TextUtils.isEmpty(mRecordedPath)) {
            return;
        }
        mStage = STAGE_UPLOADING;
        updateStageUI();
        // The true argument marks the file as video, so the default uploader names it .mp4. A null
        // uploadType uses the default route.
        VerifyUploader.upload(this, new File(mRecordedPath), true, mParams.uploadType, new VerifyUploader.Callback() {
            public void onProgress(float ratio) {
                // A negative ratio shows text without a percentage. For example, 0.5 shows as 50%.
                runOnUiThread(() -> mTvStatus.setText(
                        ratio >= 0 ? String.format(Locale.US, "上传中 %.0f%%", ratio * 100) : "上传中…"));
            }

            public void onSuccess(String url, String objectKey) {
                // The result has code 0 and combines the upload location, the measured duration
                // and fields passed through from the options. The stage becomes SUCCESS before
                // finishing, so onDestroy keeps the file.
                VerifyResult r = new VerifyResult();
                r.code = 0;
                r.url = url;
                r.objectKey = objectKey;
                r.duration = (int) mDurationSec;
                r.type = "video";
                r.userId = mParams.userId;
                r.companyId = mParams.companyId;
                r.extras = mParams.extras;
                mStage = STAGE_SUCCESS;
                updateStageUI();
                finishWithResult(r.toJson());
            }

            public void onFailure(String message) {
                runOnUiThread(() -> {
                    // FAILED keeps mRecordedPath, so pressing submit again retries with the same
                    // file.
                    mStage = STAGE_FAILED;
                    updateStageUI();
                    toast(TextUtils.isEmpty(message) ? "上传失败，请重试" : message);
                });
            }
        });
    }

    // ===== 回顾播放 =====

    private void setupPlayback(String path) {
        // Each take gets a fresh controller attached to the reused VideoView.
        mMediaController = new android.widget.MediaController(this);
        mVideoView.setMediaController(mMediaController);
        // 监听页面内播放错误，把真实原因反馈给用户
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            android.util.Log.e(TAG, "页面内播放器错误 what=" + what + ", extra=" + extra + ", path=" + path);
            toast("视频播放失败(" + what + "," + extra + ")");
            return true; // 已处理，避免系统弹出默认错误对话框
        });
        mVideoView.setOnPreparedListener(mp -> android.util.Log.i(TAG,
                "页面内播放器已准备 duration=" + mp.getDuration()
                        + ", video=" + mp.getVideoWidth() + "x" + mp.getVideoHeight()));
        // 异步准备，不自动播放；点「播放预览」再 start
        mVideoView.setVideoPath(path);
    }

    /**
     * The listeners are cleared first so the old take's callbacks no longer fire. Errors while
     * stopping are swallowed, because this runs both before re-recording and on destroy.
     */
    private void releasePlayback() {
        if (mVideoView != null) {
            try {
                mVideoView.setOnErrorListener(null);
                mVideoView.setOnPreparedListener(null);
                mVideoView.stopPlayback();
                mVideoView.suspend();
            } catch (Throwable ignore) {
            }
            mVideoView.setMediaController(null);
            mMediaController = null;
        }
    }

    // ===== UI 状态切换 =====

    private void updateStageUI() {
        // The review view appears only when the stage has a finished take and a path exists. IDLE,
        // RECORDING and INTERRUPTED therefore show the live camera and the record button.
        boolean showPreview = (mStage == STAGE_RECORDED || mStage == STAGE_UPLOADING
                || mStage == STAGE_FAILED || mStage == STAGE_SUCCESS) && !TextUtils.isEmpty(mRecordedPath);

        mPreviewContainer.setVisibility(showPreview ? View.GONE : View.VISIBLE);
        mVideoView.setVisibility(showPreview ? View.VISIBLE : View.GONE);
        mTvRecordedBadge.setVisibility(showPreview ? View.VISIBLE : View.GONE);
        mRecordArea.setVisibility(showPreview ? View.GONE : View.VISIBLE);
        mRecordedControls.setVisibility(showPreview ? View.VISIBLE : View.GONE);

        if (showPreview) {
            // Example: mDurationSec 125 shows 02:05.
            mTvRecordedBadge.setText(String.format(Locale.US, "已完成 · %02d:%02d",
                    mDurationSec / 60, mDurationSec % 60));
        }

        // UPLOADING leaves the status text to the progress callback. SUCCESS falls to default
        // because the activity finishes right away.
        switch (mStage) {
            case STAGE_IDLE:
            case STAGE_INTERRUPTED:
                mTvStatus.setText("");
                mBtnRecord.setEnabled(true);
                mBtnRecord.setImageResource(R.drawable.verify_video_record_btn);
                mTvRecordHint.setText("点击开始拍摄");
                mBtnUpload.setEnabled(false);
                break;
            case STAGE_RECORDING:
                mTvStatus.setText(String.format(Locale.US, "录制中 %02d:%02d", 0, 0));
                mBtnRecord.setEnabled(true);
                mBtnRecord.setImageResource(R.drawable.verify_video_stop_btn);
                mTvRecordHint.setText("点击停止录制");
                mBtnUpload.setEnabled(false);
                break;
            case STAGE_RECORDED:
                mTvStatus.setText("");
                mBtnRetake.setEnabled(true);
                mBtnPlay.setEnabled(true);
                mBtnUpload.setEnabled(true);
                break;
            case STAGE_UPLOADING:
                mBtnRetake.setEnabled(false);
                mBtnPlay.setEnabled(false);
                mBtnUpload.setEnabled(false);
                break;
            case STAGE_FAILED:
                mTvStatus.setText("上传失败，点击重试");
                mBtnRetake.setEnabled(true);
                mBtnPlay.setEnabled(true);
                mBtnUpload.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reopens the camera that onStop released, when the surface survived. Otherwise
        // surfaceCreated reopens it.
        if (!mCameraOpened && mSurfaceReady && mPermissionReady) {
            tryOpenCamera();
        }
        // 从后台切回：若录制被中断，提示并保持按钮可用（用户可重新录制）
        if (mStage == STAGE_INTERRUPTED) {
            updateStageUI();
            toast("录制已中断，请重新录制");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 先暂停可能正在播放的回顾视频
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        // A finishing activity skips the cancel path; onDestroy releases the recorder.
        if (isFinishing()) {
            // 即将销毁的 Activity 交由 onDestroy 释放
            return;
        }
        // 录制进行中切到后台：取消录制，停止计时，标记为中断
        if (mStage == STAGE_RECORDING) {
            mTickHandler.removeCallbacks(mTickRunnable);
            // The take is dropped rather than kept, so the user has to record again from
            // INTERRUPTED.
            mRecorder.cancel();
            mRecordedPath = null;
            mStage = STAGE_INTERRUPTED;
            updateStageUI();
        }
        // 后台切走即关闭相机，避免占用系统相机；录制中断后需重新录制
        mCameraOpened = false;
        mRecorder.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer, player and recorder are released in turn. The local file is deleted unless
        // the upload succeeded, so a failed or abandoned take leaves no file behind.
        mTickHandler.removeCallbacks(mTickRunnable);
        releasePlayback();
        mRecorder.release();
        if (!TextUtils.isEmpty(mRecordedPath) && mStage != STAGE_SUCCESS) {
            deleteFileInner(mRecordedPath);
        }
    }

    /**
     * Callers get RESULT_OK for success, cancel and error alike, and must read the JSON to tell
     * them apart.
     */
    private void finishWithResult(String json) {
        Intent data = new Intent();
        data.putExtra("verify_result_json", json);
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithError(String msg) {
        finishWithResult(VerifyResult.errorJson(msg));
    }

    private void toast(String msg) {
        // Empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private static void deleteFileInner(String path) {
        // A null path is ignored, and the delete's boolean result is not checked.
        if (path == null) {
            return;
        }
        File f = new File(path);
        if (f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.delete();
        }
    }
}
