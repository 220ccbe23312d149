/*
 * Runs a full-screen video verification that records as soon as it can and uploads when the user
 * taps done. The camera opens only when camera and microphone permissions are granted and the
 * preview surface exists, and recording starts at once. mStage drives the flow: recording,
 * uploading, failed (where the same button retries the upload), success, or interrupted when the
 * activity stops mid-recording, after which the next camera open records again. Options arrive as
 * a JSON string extra, and every exit, including cancel and errors, returns RESULT_OK with a JSON
 * string in the result extra.
 */
package com.solvezo.zhenlipai.account.verify;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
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
 * 全屏视频认证弹窗：打开并获得权限后即进入预览并自动开始录制，
 * 点「录完了」停止录制并上传，上传成功后返回结果并关闭；
 * 失败则留在当前页提示，可点按钮重试上传。
 */
public class ModalVideoVerifyActivity extends FragmentActivity {

    private static final String TAG = "ModalVideoVerifyActivity";

    /**
     * Stage codes held in mStage; updateStageUI and onDoneTapped branch on them, and tryOpenCamera
     * auto-starts recording only from IDLE or INTERRUPTED.
     */
    private static final int STAGE_IDLE = 0;
    private static final int STAGE_RECORDING = 1;
    private static final int STAGE_UPLOADING = 3;
    private static final int STAGE_SUCCESS = 4;
    private static final int STAGE_FAILED = 5;
    private static final int STAGE_INTERRUPTED = 6;

    /**
     * Filled from the options extra in onCreate; supplies the max duration, texts, upload type and
     * the identity fields copied into the success result.
     */
    private VerifyParams mParams;
    private CameraVideoRecorder mRecorder;

    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvReadText;
    private Button mBtnClose;
    private Button mBtnDone;
    private AspectRatioSurfaceView mSurfaceView;

    private int mStage = STAGE_IDLE;
    /**
     * Path of the finished clip; set only after a successful recording, reused by upload retries,
     * and deleted in onDestroy unless the upload succeeded.
     */
    private String mRecordedPath;
    /**
     * Wall-clock start of the current take, used both by the tick display and by the reported
     * duration.
     */
    private long mRecordStartMs;
    private long mDurationSec;

    /**
     * Gates for tryOpenCamera: permission granted, surface alive, camera not yet open;
     * surfaceDestroyed and onStop clear mCameraOpened so a later surface or resume opens it again.
     */
    private boolean mPermissionReady = false;
    private boolean mSurfaceReady = false;
    private boolean mCameraOpened = false;

    private ActivityResultLauncher<Intent> mPermissionLauncher;

    private final Handler mTickHandler = new Handler(Looper.getMainLooper());
    /**
     * Redraws the status once per second and reschedules itself, stopping by itself once the stage
     * leaves RECORDING; 75 s elapsed gives 75/60 = 1 and 75%60 = 15, shown as 01:15.
     */
    private final Runnable mTickRunnable = new Runnable() {
        @Override public void run() {
            if (mStage != STAGE_RECORDING) return;
            long sec = (System.currentTimeMillis() - mRecordStartMs) / 1000;
            mTvStatus.setText(String.format(Locale.US, VerifyConstants.VIDEO_RECORDING_FORMAT,
                    sec / 60, sec % 60));
            mTickHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Re-posted with runOnUiThread so onRecordFinished changes views and stage on the UI thread.
     */
    private final CameraVideoRecorder.FinishCallback mRecordCallback = (path, error) ->
            runOnUiThread(() -> onRecordFinished(path, error));

    private final PermissionInfo mCameraInfo = new PermissionInfo(Manifest.permission.CAMERA,
            "相机权限", true, "进行实人视频认证需要使用相机", "请允许相机权限，用于拍摄认证视频");
    private final PermissionInfo mAudioInfo = new PermissionInfo(Manifest.permission.RECORD_AUDIO,
            "麦克风权限", true, "进行实人视频认证需要使用麦克风", "请允许麦克风权限，用于录制认证声音");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_video_verify);

        // parseOptions yields null for a missing or malformed extra, so fromJson receives null in
        // that case.
        mParams = VerifyParams.fromJson(parseOptions());
        mRecorder = new CameraVideoRecorder();
        mRecorder.setMaxDurationSec(mParams.maxDuration);

        mTvTitle = findViewById(R.id.tv_modal_title);
        mTvStatus = findViewById(R.id.tv_status);
        mTvReadText = findViewById(R.id.tv_read_text);
        mBtnClose = findViewById(R.id.btn_close);
        mBtnDone = findViewById(R.id.btn_done);
        mSurfaceView = findViewById(R.id.surface_preview);

        if (!TextUtils.isEmpty(mParams.title)) mTvTitle.setText(mParams.title);
        if (!TextUtils.isEmpty(mParams.readText)) {
            mTvReadText.setText(mParams.readText);
            mTvReadText.setVisibility(View.VISIBLE);
        } else {
            mTvReadText.setVisibility(View.GONE);
        }

        mBtnDone.setText(VerifyConstants.MODAL_BTN_DONE);

        mBtnClose.setOnClickListener(v -> finishWithResult(VerifyResult.cancelJson()));
        mBtnDone.setOnClickListener(v -> onDoneTapped());

        // surfaceCreated is one of the two triggers that can complete the open conditions; the
        // permission path is the other.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceReady = true;
                tryOpenCamera();
            }
            @Override public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) { }
            @Override public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceReady = false;
                mCameraOpened = false;
            }
        });

        // Registered in onCreate as registerForActivityResult requires; the returned result is
        // ignored and permissions are checked again in onPermissionResult.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onPermissionResult());

        if (PermissionManager.needRequirePermissions(this, mCameraInfo, mAudioInfo)) {
            PermissionManager.requirePermissions(mPermissionLauncher, this,
                    new PermissionInfo[]{mCameraInfo, mAudioInfo});
        } else {
            mPermissionReady = true;
            tryOpenCamera();
        }

        updateStageUI();
    }

    private JSONObject parseOptions() {
        String json = getIntent().getStringExtra(VerifyConstants.EXTRA_OPTIONS);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new JSONObject(json);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private void onPermissionResult() {
        // Re-checks after the permission screen; anything still missing ends the activity with the
        // denied error.
        if (!PermissionManager.needRequirePermissions(this, mCameraInfo, mAudioInfo)) {
            mPermissionReady = true;
            tryOpenCamera();
        } else {
            finishWithError(VerifyConstants.PERMISSION_DENIED);
        }
    }

    private void tryOpenCamera() {
        if (!mPermissionReady || !mSurfaceReady || mCameraOpened) return;
        // A failed open ends with an error result instead of leaving a blank preview.
        mCameraOpened = mRecorder.open(this, mSurfaceView);
        if (!mCameraOpened) {
            finishWithError("相机不可用");
            return;
        }
        // 弹窗打开即自动开始录制；被中断再返回时也自动重新录制
        if (mStage == STAGE_IDLE || mStage == STAGE_INTERRUPTED) {
            startRecording();
        }
    }

    private void onDoneTapped() {
        if (mStage == STAGE_RECORDING) {
            // 停止录制，录制完成回调后开始上传
            mRecorder.stopRecording(mRecordCallback);
        } else if (mStage == STAGE_FAILED) {
            // Retry uploads the kept mRecordedPath without recording again.
            startUpload();
        }
    }

    private void startRecording() {
        // A previous clip is discarded before a new take starts.
        if (!TextUtils.isEmpty(mRecordedPath)) {
            deleteFileInner(mRecordedPath);
            mRecordedPath = null;
        }
        File file = buildRecordFile();
        mRecordStartMs = System.currentTimeMillis();
        mStage = STAGE_RECORDING;
        updateStageUI();
        // Removing first keeps a single tick chain running even when a take restarts.
        mTickHandler.removeCallbacks(mTickRunnable);
        mTickHandler.postDelayed(mTickRunnable, 1000);
        mRecorder.startRecording(file, mRecordCallback);
    }

    private File buildRecordFile() {
        // Falls back to the cache dir when external app storage is unavailable; the millisecond
        // timestamp makes each take's name distinct.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) dir = getCacheDir();
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, "verify_video_" + System.currentTimeMillis() + ".mp4");
        Log.i(TAG, "录制输出文件=" + file.getAbsolutePath());
        return file;
    }

    private void onRecordFinished(String path, String error) {
        // Late callbacks are ignored, such as one arriving after onStop set INTERRUPTED.
        if (mStage != STAGE_RECORDING) return;
        mTickHandler.removeCallbacks(mTickRunnable);
        // Floors to whole seconds with a minimum of 1: stopping after 800 ms gives 0, reported as
        // 1; after 12.9 s it gives 12.
        mDurationSec = Math.max(1, (System.currentTimeMillis() - mRecordStartMs) / 1000);
        // A failed or pathless recording restarts recording automatically rather than moving to
        // upload.
        if (error != null || TextUtils.isEmpty(path)) {
            toast("录制失败，正在重试");
            startRecording();
            return;
        }
        mRecordedPath = path;
        startUpload();
    }

    private void startUpload() {
        if (TextUtils.isEmpty(mRecordedPath)) return;
        mStage = STAGE_UPLOADING;
        updateStageUI();
        VerifyUploader.upload(this, new File(mRecordedPath), true, mParams.uploadType,
                new VerifyUploader.Callback() {
                    @Override public void onProgress(float progress) {
                        // Non-negative progress is a fraction: 0.426 becomes 42.6, printed with no
                        // decimals as 43%; a negative value shows the generic uploading text.
                        runOnUiThread(() -> mTvStatus.setText(progress >= 0
                                ? String.format(Locale.US, "上传中 %.0f%%", progress * 100)
                                : VerifyConstants.MODAL_BTN_UPLOADING));
                    }
                    @Override public void onSuccess(String url, String objectKey) {
                        VerifyResult r = new VerifyResult();
                        r.code = 0;
                        r.url = url;
                        r.objectKey = objectKey;
                        r.duration = (int) mDurationSec;
                        r.type = VerifyConstants.TYPE_VIDEO;
                        r.userId = mParams.userId;
                        r.companyId = mParams.companyId;
                        r.extras = mParams.extras;
                        // SUCCESS is set before finishing so onDestroy keeps the uploaded file.
                        mStage = STAGE_SUCCESS;
                        finishWithResult(r.toJson());
                    }
                    @Override public void onFailure(String message) {
                        runOnUiThread(() -> {
                            // FAILED makes the done button an enabled retry that calls startUpload
                            // again.
                            mStage = STAGE_FAILED;
                            updateStageUI();
                            toast(TextUtils.isEmpty(message) ? "上传失败，请重试" : message);
                        });
                    }
                });
    }

    private void updateStageUI() {
        // UPLOADING leaves the status text to the progress callback; IDLE, SUCCESS and INTERRUPTED
        // fall to default with the button disabled.
        switch (mStage) {
            case STAGE_RECORDING:
                mTvStatus.setText(String.format(Locale.US, VerifyConstants.VIDEO_RECORDING_FORMAT, 0, 0));
                mBtnDone.setEnabled(true);
                mBtnDone.setText(VerifyConstants.MODAL_BTN_DONE);
                break;
            case STAGE_UPLOADING:
                mBtnDone.setEnabled(false);
                mBtnDone.setText(VerifyConstants.MODAL_BTN_UPLOADING);
                break;
            case STAGE_FAILED:
                mBtnDone.setEnabled(true);
                mBtnDone.setText(VerifyConstants.MODAL_BTN_RETRY);
                break;
            default:
                mBtnDone.setEnabled(false);
                mBtnDone.setText(VerifyConstants.MODAL_BTN_DONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera after onStop released it, if the surface survived.
        if (!mCameraOpened && mSurfaceReady && mPermissionReady) tryOpenCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 正在关闭时不处理；否则中断正在进行的录制并释放相机
        if (isFinishing()) return;
        if (mStage == STAGE_RECORDING) {
            mTickHandler.removeCallbacks(mTickRunnable);
            // The take is dropped and marked INTERRUPTED so the next camera open records afresh.
            mRecorder.cancel();
            mRecordedPath = null;
            mStage = STAGE_INTERRUPTED;
            updateStageUI();
        }
        mCameraOpened = false;
        mRecorder.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTickHandler.removeCallbacks(mTickRunnable);
        mRecorder.release();
        // 未成功提交的临时录像需清理
        if (!TextUtils.isEmpty(mRecordedPath) && mStage != STAGE_SUCCESS) {
            deleteFileInner(mRecordedPath);
        }
    }

    private void finishWithResult(String json) {
        Intent data = new Intent();
        data.putExtra(VerifyConstants.EXTRA_RESULT, json);
        // Always RESULT_OK; the caller tells success, cancel and error apart by the JSON.
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithError(String message) {
        finishWithResult(VerifyResult.errorJson(message));
    }

    private void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or absent path is a no-op, and the delete outcome is ignored.
     */
    private static void deleteFileInner(String path) {
        if (path == null) return;
        File f = new File(path);
        if (f.exists()) f.delete();
    }
}
