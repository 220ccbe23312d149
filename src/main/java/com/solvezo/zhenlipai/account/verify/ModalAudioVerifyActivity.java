/*
 * Records a microphone clip into an m4a file in the cache directory, uploads it, and returns the
 * outcome as JSON to the caller. onCreate reads options from the intent and either requests the
 * microphone permission or starts recording at once. The stop button ends recording, the recorder
 * callback hops to the UI thread and triggers the upload, and a successful upload finishes the
 * page with the result. The shared mStage field decides which taps, timer ticks and late callbacks
 * still act. Going to the background mid-recording discards the clip, and onResume starts a new
 * one.
 */
package com.solvezo.zhenlipai.account.verify;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
 * 模态录音验证页：录制 m4a 音频并上传，结果以 JSON 通过 setResult 返回。
 * <p>
 * 整体状态机（{@link #mStage}）：
 * <pre>
 *   IDLE        → 权限未到或录音启动失败
 *   RECORDING   → 点"停止"按钮时 stopRecording，回调里切 UPLOADING
 *   UPLOADING   → 上传成功切 SUCCESS 并关闭页面；失败切 FAILED，按钮变为"点击重试"
 *   INTERRUPTED → 录音中页面被切到后台，回到前台时重新录音
 * </pre>
 * <p>
 * 上传中禁止再点"停止"（按钮已 setEnabled(false)）。
 */
public class ModalAudioVerifyActivity extends FragmentActivity {

    private static final int STAGE_IDLE = 0;
    private static final int STAGE_RECORDING = 1;
    private static final int STAGE_UPLOADING = 3;
    private static final int STAGE_SUCCESS = 4;
    private static final int STAGE_FAILED = 5;
    private static final int STAGE_INTERRUPTED = 6;

    /**
     * Read by the tick runnable, the button handler, the recorder callback and the lifecycle
     * methods, so changing it is what makes stale callbacks and ticks stop acting.
     */
    private int mStage = STAGE_IDLE;

    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvReadText;
    private Button mBtnClose;
    private Button mBtnDone;

    private VerifyParams mParams;

    private AudioRecorderCompat mRecorder;
    private String mRecordedPath;
    /**
     * Shared by the per-second status tick and the final duration calculation; it is reset on
     * every startRecording.
     */
    private long mRecordStartMs;
    private long mDurationSec;

    private final Handler mTickHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every second and ends on its own once mStage leaves RECORDING, so
     * stopping only needs a stage change or removeCallbacks.
     */
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStage != STAGE_RECORDING) return;
            // Whole elapsed seconds, truncated; for example, 2,900 ms since start shows "录音中：2s".
            long sec = (System.currentTimeMillis() - mRecordStartMs) / 1000L;
            mTvStatus.setText(String.format(Locale.US, "录音中：%ds", sec));
            mTickHandler.postDelayed(this, 1000);
        }
    };

    private ActivityResultLauncher<Intent> mPermissionLauncher;

    /**
     * The recorder may report completion off the main thread, so the result is posted to the UI
     * thread before any view or stage is touched.
     */
    private final AudioRecorderCompat.FinishCallback mRecordCallback = (path, error) ->
            runOnUiThread(() -> onRecordFinished(path, error));

    /**
     * 录音只需要麦克风权限，不接触相机。
     */
    private final PermissionInfo mAudioInfo = new PermissionInfo(
            Manifest.permission.RECORD_AUDIO,
            "麦克风权限", true,
            "进行语音认证需要使用麦克风",
            "请允许麦克风权限，用于录制认证语音"
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_audio_verify);

        // parseOptions yields null when the extra is missing or is not valid JSON.
        mParams = VerifyParams.fromJson(parseOptions());
        mRecorder = new AudioRecorderCompat();
        mRecorder.setMaxDurationSec(mParams.maxDuration);

        mTvTitle = findViewById(R.id.tv_modal_title);
        mTvStatus = findViewById(R.id.tv_status);
        mTvReadText = findViewById(R.id.tv_read_text);
        mBtnClose = findViewById(R.id.btn_close);
        mBtnDone = findViewById(R.id.btn_done);

        if (!TextUtils.isEmpty(mParams.title)) mTvTitle.setText(mParams.title);
        if (!TextUtils.isEmpty(mParams.readText)) {
            mTvReadText.setText(mParams.readText);
            mTvReadText.setVisibility(View.VISIBLE);
        } else {
            mTvReadText.setVisibility(View.GONE);
        }

        mBtnDone.setText("停止");

        mBtnClose.setOnClickListener(v -> finishWithResult(VerifyResult.cancelJson()));
        mBtnDone.setOnClickListener(v -> onDoneTapped());

        // Registered in onCreate because androidx only allows registering a launcher before the
        // activity reaches STARTED.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPermissionResult()
        );

        if (PermissionManager.needRequirePermissions(this, mAudioInfo)) {
            PermissionManager.requirePermissions(mPermissionLauncher, this, mAudioInfo);
        } else {
            startRecording();
        }
        // If a permission request is pending, the stage is still IDLE, so this leaves the done
        // button disabled until recording begins.
        updateStageUI();
    }

    private JSONObject parseOptions() {
        String json = getIntent().getStringExtra("verify_options_json");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new JSONObject(json);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The returned result is ignored; the permission state is checked again directly because the
     * launcher uses a generic StartActivityForResult contract.
     */
    private void onPermissionResult() {
        if (PermissionManager.needRequirePermissions(this, mAudioInfo)) {
            // 麦克风未授予 → 验证不可继续，直接带 error 退出。
            finishWithError("未获得相机/麦克风权限，无法认证");
            return;
        }
        startRecording();
    }

    /**
     * In any stage other than RECORDING or FAILED a tap does nothing; the button is disabled in
     * those stages anyway.
     */
    private void onDoneTapped() {
        if (mStage == STAGE_RECORDING) {
            mRecorder.stopRecording(mRecordCallback);
            return;
        }
        if (mStage == STAGE_FAILED) {
            // 上传失败可重试：用本地 mRecordedPath 重新上传即可。
            startUpload();
        }
    }

    private void startRecording() {
        if (!TextUtils.isEmpty(mRecordedPath)) {
            // 先清掉残留的旧录音文件。
            deleteFileInner(mRecordedPath);
            mRecordedPath = null;
        }
        // The millisecond timestamp in the name keeps each attempt in its own file.
        File out = new File(getCacheDir(), "verify_audio_" + System.currentTimeMillis() + ".m4a");
        mRecordStartMs = System.currentTimeMillis();
        mStage = STAGE_RECORDING;
        updateStageUI();
        // Removing any pending tick first stops a restart from running two tick loops at once.
        mTickHandler.removeCallbacks(mTickRunnable);
        boolean ok = mRecorder.startRecording(out, mRecordCallback);
        if (ok) {
            mTickHandler.postDelayed(mTickRunnable, 1000L);
        } else {
            // 启动失败回到空闲状态。
            mStage = STAGE_IDLE;
            updateStageUI();
        }
    }

    private void onRecordFinished(String path, String error) {
        if (mStage != STAGE_RECORDING) {
            // 页面已经被中断，旧 finish 回调在这里忽略。
            return;
        }
        mTickHandler.removeCallbacks(mTickRunnable);
        // Clamped to at least one second; for example, stopping after 800 ms gives 1 and after
        // 5,900 ms gives 5.
        mDurationSec = Math.max(1L, (System.currentTimeMillis() - mRecordStartMs) / 1000L);
        if (error != null || TextUtils.isEmpty(path)) {
            // 录音出错时提示并直接重启录音。
            toast("录制失败，正在重试");
            startRecording();
            return;
        }
        mRecordedPath = path;
        startUpload();
    }

    private void startUpload() {
        // With no recorded file, a retry returns without doing anything and the stage stays
        // FAILED.
        if (TextUtils.isEmpty(mRecordedPath)) return;
        mStage = STAGE_UPLOADING;
        updateStageUI();
        VerifyUploader.upload(this, new File(mRecordedPath), false, mParams.uploadType, new VerifyUploader.Callback() {
            @Override
            public void onProgress(float ratio) {
                // A negative ratio means progress is unknown; otherwise a ratio of 0.456 shows
                // "上传中 46%".
                runOnUiThread(() -> mTvStatus.setText(ratio >= 0
                        ? String.format(Locale.US, "上传中 %.0f%%", ratio * 100f) : "上传中…"));
            }

            @Override
            public void onSuccess(String url, String objectKey) {
                // Carries the duration measured when recording stopped, not when the upload ended,
                // together with the caller's identifiers and extras unchanged.
                VerifyResult r = new VerifyResult();
                r.code = 0;
                r.url = url;
                r.objectKey = objectKey;
                r.duration = (int) mDurationSec;
                r.type = "audio";
                r.userId = mParams.userId;
                r.companyId = mParams.companyId;
                r.extras = mParams.extras;
                mStage = STAGE_SUCCESS;
                finishWithResult(r.toJson());
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> {
                    mStage = STAGE_FAILED;
                    updateStageUI();
                    toast(TextUtils.isEmpty(message) ? "上传失败，请重试" : message);
                });
            }
        });
    }

    private void updateStageUI() {
        switch (mStage) {
            case STAGE_RECORDING:
                // Resets the counter to 0s; the first tick overwrites it one second after
                // recording starts.
                mTvStatus.setText(String.format(Locale.US, "录音中：%ds", 0));
                mBtnDone.setEnabled(true);
                mBtnDone.setText("停止");
                break;
            case STAGE_UPLOADING:
                mBtnDone.setEnabled(false);
                mBtnDone.setText("上传中…");
                break;
            case STAGE_FAILED:
                mBtnDone.setEnabled(true);
                mBtnDone.setText("上传失败，点击重试");
                break;
            case STAGE_SUCCESS:
            case STAGE_IDLE:
            case STAGE_INTERRUPTED:
            default:
                // Stages with nothing to act on leave the button disabled.
                mBtnDone.setEnabled(false);
                mBtnDone.setText("停止");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interrupted clip is gone, so recording starts again with a new file and a new start
        // time.
        if (mStage == STAGE_INTERRUPTED) startRecording();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A finishing activity skips interruption handling; onDestroy handles cleanup.
        if (isFinishing()) return;
        if (mStage == STAGE_RECORDING) {
            mTickHandler.removeCallbacks(mTickRunnable);
            // The path is cleared and the stage is changed, so a finish callback that arrives
            // after the cancel fails the stage check in onRecordFinished.
            mRecorder.cancel();
            mRecordedPath = null;
            mStage = STAGE_INTERRUPTED;
            updateStageUI();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTickHandler.removeCallbacks(mTickRunnable);
        mRecorder.release();
        // The local file is deleted unless the upload succeeded.
        if (!TextUtils.isEmpty(mRecordedPath) && mStage != STAGE_SUCCESS) {
            deleteFileInner(mRecordedPath);
        }
    }

    private void finishWithResult(String json) {
        Intent data = new Intent();
        data.putExtra("verify_result_json", json);
        // Every exit path, including cancel and error, returns RESULT_OK; the caller tells them
        // apart only through the JSON in "verify_result_json".
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithError(String msg) {
        finishWithResult(VerifyResult.errorJson(msg));
    }

    private void toast(String msg) {
        // Empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private static void deleteFileInner(String path) {
        if (path == null) return;
        File f = new File(path);
        // The result of delete is not checked, so a file that cannot be deleted stays in the cache
        // without any error.
        if (f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.delete();
        }
    }
}
