/*
 * Runs a voice-verification screen. It reads options from an intent extra, asks for the microphone
 * permission, records a take into the cache directory through AudioRecorderCompat, lets the user
 * play back or delete it, uploads it with VerifyUploader, and returns a JSON result under
 * "verify_result_json". All screen state lives in the integer mStage: each transition sets mStage
 * and then calls updateStageUI, which derives visibility, button state and the recording tick from
 * it. Recorder callbacks are posted to the UI thread and ignored unless the stage is still
 * recording. Leaving the screen mid-recording cancels the take and marks the stage as interrupted,
 * and destroying the screen deletes any take that was not uploaded successfully.
 */
package com.solvezo.zhenlipai.account.verify;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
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

public class AudioVerifyActivity extends FragmentActivity {

    /**
     * Stages of one attempt run idle, recording, recorded, uploading, then success or failed.
     * Interrupted is entered only from onStop while recording.
     */
    private static final int STAGE_IDLE = 0;
    private static final int STAGE_RECORDING = 1;
    private static final int STAGE_RECORDED = 2;
    private static final int STAGE_UPLOADING = 3;
    private static final int STAGE_SUCCESS = 4;
    private static final int STAGE_FAILED = 5;
    private static final int STAGE_INTERRUPTED = 6;

    private VerifyParams mParams;
    private int mStage = STAGE_IDLE;

    private AudioRecorderCompat mRecorder;
    /**
     * Path of the finished take still on disk. It is cleared whenever that file is deleted, and
     * onDestroy deletes the file unless the upload succeeded.
     */
    private String mRecordedPath;
    private long mRecordStartMs;
    /**
     * Whole seconds measured by wall clock from the tap to the finish callback, never less than 1
     * after a finished take. It feeds the recorded-time label and the result's duration.
     */
    private long mDurationSec;

    private MediaPlayer mMediaPlayer;
    private final Handler mPlayHandler = new Handler(Looper.getMainLooper());
    /**
     * While the player is playing, this moves the seek bar to the current position in milliseconds
     * and reposts itself every 200 ms. Once playback stops, it does not repost, which ends the
     * loop.
     */
    private final Runnable mPlayUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                int current = mMediaPlayer.getCurrentPosition();
                mSeekBar.setProgress(current);
                mTvCurrentTime.setText(formatTime(current / 1000));
                mPlayHandler.postDelayed(this, 200);
            }
        }
    };

    private Button mBtnBack;
    private ImageButton mBtnRecord;
    private Button mBtnUpload;
    private TextView mTvTitle;
    private TextView mTvTip;
    private TextView mTvReadText;
    private TextView mTvStatus;
    private View mRecordingIndicator;
    private TextView mTvRecordedTime;
    private View mPlayerCard;
    private ImageButton mBtnPlay;
    private TextView mTvCurrentTime;
    private SeekBar mSeekBar;
    private TextView mTvTotalTime;
    private ImageButton mBtnDeleteAudio;

    private final Handler mTickHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs once a second only while the stage is recording and shows the whole seconds elapsed
     * since mRecordStartMs; for example, 3500 ms after the start it shows 3s.
     */
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStage != STAGE_RECORDING) {
                return;
            }
            long elapsed = (System.currentTimeMillis() - mRecordStartMs) / 1000;
            mTvStatus.setText(String.format(Locale.US, "录音中：%ds", elapsed));
            mTickHandler.postDelayed(this, 1000);
        }
    };

    private ActivityResultLauncher<Intent> mPermissionLauncher;

    /**
     * The same permission description is used for the first check in onCreate and for the recheck
     * after the request returns.
     */
    private final PermissionInfo mAudioInfo = new PermissionInfo(
            Manifest.permission.RECORD_AUDIO,
            "麦克风权限",
            true,
            "进行语音认证需要使用麦克风",
            "请允许麦克风权限，用于录制认证语音"
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_verify);

        mParams = VerifyParams.fromJson(parseOptions());
        mRecorder = new AudioRecorderCompat();
        // The max duration from the options caps every recording made by this recorder.
        mRecorder.setMaxDurationSec(mParams.maxDuration);

        // Views must be bound before applyParams, because applyParams writes texts and calls
        // updateStageUI on them.
        bindViews();
        applyParams();
        setupListeners();

        // The launcher's result object is not read; onPermissionResult queries the permission
        // state again instead.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPermissionResult()
        );
        if (PermissionManager.needRequirePermissions(this, mAudioInfo)) {
            PermissionManager.requirePermissions(mPermissionLauncher, this, mAudioInfo);
        }
    }

    private JSONObject parseOptions() {
        String json = getIntent().getStringExtra("verify_options_json");
        // A missing, empty or unparsable extra gives null, and no exception reaches onCreate.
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
        mTvTitle = findViewById(R.id.tv_title);
        mTvTip = findViewById(R.id.tv_tip);
        mTvReadText = findViewById(R.id.tv_read_text);
        mTvStatus = findViewById(R.id.tv_status);
        mRecordingIndicator = findViewById(R.id.recording_indicator);
        mTvRecordedTime = findViewById(R.id.tv_recorded_time);
        mPlayerCard = findViewById(R.id.player_card);
        mBtnPlay = findViewById(R.id.btn_play);
        mTvCurrentTime = findViewById(R.id.tv_current_time);
        mSeekBar = findViewById(R.id.seek_bar);
        mTvTotalTime = findViewById(R.id.tv_total_time);
        mBtnDeleteAudio = findViewById(R.id.btn_delete_audio);
    }

    private void applyParams() {
        // An empty title or tip falls back to built-in text, and a null read text shows as empty.
        mTvTitle.setText(TextUtils.isEmpty(mParams.title) ? "我们需要验证您的声音" : mParams.title);
        mTvTip.setText(TextUtils.isEmpty(mParams.tip) ? "请按下按钮，读出下面文字：" : mParams.tip);
        mTvReadText.setText(mParams.readText == null ? "" : mParams.readText);
        updateStageUI();
    }

    private void setupListeners() {
        // Back returns RESULT_OK with a cancel JSON, so the caller learns the outcome from the
        // JSON and not from the result code.
        mBtnBack.setOnClickListener(v -> finishWithResult(VerifyResult.cancelJson()));

        mBtnRecord.setOnClickListener(v -> onRecordTapped());

        mBtnUpload.setOnClickListener(v -> onUploadTapped());

        mBtnPlay.setOnClickListener(v -> onPlayPauseTapped());

        mBtnDeleteAudio.setOnClickListener(v -> onDeleteRecording());

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. The setProgress calls from the poll loop and
                // the completion listener arrive with fromUser false, so they do not feed back
                // into seekTo.
                if (fromUser && mMediaPlayer != null) {
                    mMediaPlayer.seekTo(progress);
                    mTvCurrentTime.setText(formatTime(progress / 1000));
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void onPermissionResult() {
        // If the permission is still missing after the request flow, the screen ends with an error
        // result.
        if (PermissionManager.needRequirePermissions(this, mAudioInfo)) {
            finishWithError("未获得相机/麦克风权限，无法认证");
        }
    }

    // ---- 录制控制 ----

    private void onRecordTapped() {
        if (mStage == STAGE_RECORDING) {
            // Stopping here reports through onRecordFinished on the UI thread, the same path as a
            // max-duration stop.
            mRecorder.stopRecording((path, err) -> runOnUiThread(() -> onRecordFinished(path, err)));
            return;
        }
        if (mStage == STAGE_UPLOADING) {
            return;
        }
        // 先停止播放并清理旧录音
        releaseMediaPlayer();
        if (!TextUtils.isEmpty(mRecordedPath)) {
            deleteFileInner(mRecordedPath);
            mRecordedPath = null;
        }
        File outFile = new File(getCacheDir(),
                "verify_audio_" + System.currentTimeMillis() + ".m4a");
        mRecordStartMs = System.currentTimeMillis();
        // The stage is set to recording before startRecording because a failing start calls back
        // at once, and runOnUiThread runs that call immediately on this thread. onRecordFinished
        // then acts only because the stage is recording: it shows the failure toast and resets to
        // idle, and the !started branch resets to idle again.
        mStage = STAGE_RECORDING;
        updateStageUI();
        boolean started = mRecorder.startRecording(outFile, (path, err) -> runOnUiThread(() -> onRecordFinished(path, err)));
        if (!started) {
            mStage = STAGE_IDLE;
            updateStageUI();
        }
    }

    private void onRecordFinished(String path, String error) {
        // Drops finish callbacks that arrive after the stage has left recording.
        if (mStage != STAGE_RECORDING) {
            return;
        }
        // A 0.4 s take gives (400 / 1000) = 0, which is raised to 1. The value is computed before
        // the error check, but only kept in use on success.
        mDurationSec = Math.max(1, (System.currentTimeMillis() - mRecordStartMs) / 1000);
        if (error != null || TextUtils.isEmpty(path)) {
            mStage = STAGE_IDLE;
            updateStageUI();
            toast("录制失败，请重试");
            return;
        }
        mRecordedPath = path;
        mStage = STAGE_RECORDED;
        updateStageUI();
        setupPlayer(path);
    }

    // ---- 上传 ----

    private void onUploadTapped() {
        // Upload does nothing until a take exists.
        if (TextUtils.isEmpty(mRecordedPath)) {
            return;
        }
        mStage = STAGE_UPLOADING;
        updateStageUI();
        VerifyUploader.upload(this, new File(mRecordedPath), false, mParams.uploadType, new VerifyUploader.Callback() {
            @Override
            public void onProgress(float progress) {
                runOnUiThread(() -> {
                    mRecordingIndicator.setVisibility(View.VISIBLE);
                    // A negative progress shows text without a percentage, while 0.25 shows 25%.
                    mTvStatus.setText(progress >= 0
                            ? String.format(Locale.US, "上传中 %.0f%%", progress * 100)
                            : "上传中…");
                });
            }

            @Override
            public void onSuccess(String url, String objectKey) {
                // The result carries the upload location, the measured duration and the caller's
                // user, company and extras back through finishWithResult.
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
                updateStageUI();
                finishWithResult(r.toJson());
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    mStage = STAGE_FAILED;
                    updateStageUI();
                    toast(TextUtils.isEmpty(error) ? "上传失败，请重试" : error);
                });
            }
        });
    }

    // ---- UI 状态 ----

    private void updateStageUI() {
        // The player card stays visible after a failed upload so the user can replay or retry. The
        // indicator becomes INVISIBLE rather than GONE, so it keeps its layout space.
        boolean playerVisible = mStage == STAGE_RECORDED || mStage == STAGE_FAILED;
        boolean indicatorVisible = mStage == STAGE_RECORDING || mStage == STAGE_UPLOADING;

        mPlayerCard.setVisibility(playerVisible ? View.VISIBLE : View.GONE);
        mTvRecordedTime.setVisibility(playerVisible ? View.VISIBLE : View.GONE);
        mRecordingIndicator.setVisibility(indicatorVisible ? View.VISIBLE : View.INVISIBLE);

        switch (mStage) {
            case STAGE_IDLE:
                mTickHandler.removeCallbacks(mTickRunnable);
                mBtnRecord.setImageResource(R.drawable.verify_audio_btn);
                mBtnRecord.setEnabled(true);
                mBtnUpload.setEnabled(false);
                break;
            case STAGE_RECORDING:
                mTvStatus.setText(String.format(Locale.US, "录音中：%ds", 0));
                mTickHandler.removeCallbacks(mTickRunnable);
                // Removing before posting keeps only one tick chain alive when the recording stage
                // is entered again.
                mTickHandler.postDelayed(mTickRunnable, 1000);
                mBtnRecord.setImageResource(R.drawable.verify_audio_stop_btn);
                mBtnRecord.setEnabled(true);
                mBtnUpload.setEnabled(false);
                break;
            case STAGE_RECORDED:
                mTickHandler.removeCallbacks(mTickRunnable);
                mBtnRecord.setImageResource(R.drawable.verify_audio_btn);
                mBtnRecord.setEnabled(true);
                mBtnUpload.setEnabled(true);
                // A 75 s take shows 01:15.
                mTvRecordedTime.setText(String.format(Locale.US,
                        "已录制：%02d:%02d", mDurationSec / 60, mDurationSec % 60));
                break;
            case STAGE_UPLOADING:
                mTickHandler.removeCallbacks(mTickRunnable);
                mBtnRecord.setEnabled(false);
                mBtnUpload.setEnabled(false);
                break;
            case STAGE_SUCCESS:
                mTickHandler.removeCallbacks(mTickRunnable);
                break;
            case STAGE_FAILED:
                mTickHandler.removeCallbacks(mTickRunnable);
                mBtnRecord.setEnabled(true);
                mBtnRecord.setImageResource(R.drawable.verify_audio_btn);
                // The failed stage keeps the file and re-enables upload, so the same take can be
                // retried.
                mBtnUpload.setEnabled(true);
                break;
            case STAGE_INTERRUPTED:
                mTickHandler.removeCallbacks(mTickRunnable);
                mBtnRecord.setEnabled(true);
                mBtnRecord.setImageResource(R.drawable.verify_audio_btn);
                // An interrupted take was already deleted by cancel, so only recording is offered.
                mBtnUpload.setEnabled(false);
                break;
            default:
                mTickHandler.removeCallbacks(mTickRunnable);
                break;
        }
    }

    // ---- 生命周期 ----

    @Override
    protected void onResume() {
        super.onResume();
        // The stage stays interrupted until a new recording or a delete moves it, so this toast
        // can show on each resume until then.
        if (mStage == STAGE_INTERRUPTED) {
            updateStageUI();
            toast("录制已中断，请重新录制");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the screen is finishing, onDestroy does the cleanup, so pausing and cancelling are
        // skipped.
        if (isFinishing()) {
            return;
        }
        // 暂停播放
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayHandler.removeCallbacks(mPlayUpdateRunnable);
            mBtnPlay.setImageResource(android.R.drawable.ic_media_play);
        }
        // 中断录制
        if (mStage == STAGE_RECORDING) {
            // cancel deletes the partial file and calls no callback, so onRecordFinished never
            // runs for this take.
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
        mPlayHandler.removeCallbacks(mPlayUpdateRunnable);
        releaseMediaPlayer();
        mRecorder.release();
        // A take that was uploaded successfully is kept on disk, and any other take is removed
        // from the cache.
        if (!TextUtils.isEmpty(mRecordedPath) && mStage != STAGE_SUCCESS) {
            deleteFileInner(mRecordedPath);
        }
    }

    // ---- 播放控制 ----

    private void setupPlayer(String path) {
        // prepare() runs synchronously here. The duration in milliseconds becomes the seek bar
        // maximum, so seek bar progress is in milliseconds too.
        releaseMediaPlayer();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            int durationMs = mMediaPlayer.getDuration();
            mSeekBar.setMax(durationMs);
            mSeekBar.setProgress(0);
            mTvTotalTime.setText(formatTime(durationMs / 1000));
            mTvCurrentTime.setText("00:00");
            mBtnPlay.setImageResource(android.R.drawable.ic_media_play);
            mMediaPlayer.setOnCompletionListener(mp -> {
                mPlayHandler.removeCallbacks(mPlayUpdateRunnable);
                mSeekBar.setProgress(0);
                mTvCurrentTime.setText("00:00");
                mBtnPlay.setImageResource(android.R.drawable.ic_media_play);
            });
        } catch (Throwable t) {
            // If loading fails, the player stays null, so the play button does nothing while the
            // stage stays recorded and upload remains possible.
            releaseMediaPlayer();
            toast("无法加载音频");
        }
    }

    private void onPlayPauseTapped() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayHandler.removeCallbacks(mPlayUpdateRunnable);
            mBtnPlay.setImageResource(android.R.drawable.ic_media_play);
        } else {
            mMediaPlayer.start();
            mBtnPlay.setImageResource(android.R.drawable.ic_media_pause);
            // start() resumes from the current position, and the first poll runs 200 ms later.
            mPlayHandler.postDelayed(mPlayUpdateRunnable, 200);
        }
    }

    private void onDeleteRecording() {
        releaseMediaPlayer();
        if (!TextUtils.isEmpty(mRecordedPath)) {
            deleteFileInner(mRecordedPath);
            mRecordedPath = null;
        }
        // Deleting returns to idle with the duration zeroed, so the next take starts from a clean
        // state.
        mDurationSec = 0;
        mStage = STAGE_IDLE;
        updateStageUI();
    }

    private void releaseMediaPlayer() {
        // The poll is removed first so it cannot touch a released player. stop and release sit in
        // separate try blocks, so a failing stop does not skip release.
        mPlayHandler.removeCallbacks(mPlayUpdateRunnable);
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.stop();
            } catch (Throwable ignored) {}
            try {
                mMediaPlayer.release();
            } catch (Throwable ignored) {}
            mMediaPlayer = null;
        }
    }

    /**
     * For example, 125 seconds gives 02:05.
     */
    private static String formatTime(long totalSec) {
        long m = totalSec / 60;
        long s = totalSec % 60;
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ---- 结果 / 工具 ----

    private void finishWithResult(String resultJson) {
        Intent data = new Intent();
        data.putExtra("verify_result_json", resultJson);
        // Every exit uses RESULT_OK, including cancel and errors, and the outcome is carried in
        // the JSON extra.
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithError(String message) {
        finishWithResult(VerifyResult.errorJson(message));
    }

    private void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null path or a missing file does nothing, and the result of delete() is ignored.
     */
    private static void deleteFileInner(String path) {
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
