/*
 * Holds the recording session state for the audio screen and drives the shared AudioRecordManager
 * singleton. Button handlers, the duration feed and lifecycle hooks first query the manager's
 * isRecording and isPaused, act on it, then mirror its state into LiveData that the UI observes. A
 * paused session is represented as recording true and paused true together. Finishing stops
 * recording, merges segments (on a background thread when there are several), clears the manager
 * session and turns the merged file into a UGCKitResult appended to the record list. Duration
 * limits come from a cached ProjectInfo, or fall back to 5 s and 300 s.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.recorder.audio.AudioRecordManager;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class AudioRecordViewModel extends ViewModel {

    /**
     * Starts false; mPaused has no initial value, and every reader treats a null as not paused.
     */
    private final MutableLiveData<Boolean> mRecording = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mRequirePermission = new MutableLiveData<>();

    /**
     * Receives the cache file when a recording starts and the merged file when it is submitted.
     */
    private final MutableLiveData<File> mRecordFile = new MutableLiveData<>();
    /**
     * Grows by one entry per successful submit; the same ArrayList is mutated and reposted.
     */
    private final MutableLiveData<ArrayList<UGCKitResult>> mAudioRecords = new MutableLiveData<>();
    private final MutableLiveData<UGCKitResult> mCurrentRecord = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mPaused = new MutableLiveData<>();

    private final MutableLiveData<Long> mDuration = new MutableLiveData<>();

    private final MutableLiveData<File> mAudioCoverFile = new MutableLiveData<>();

    /**
     * Three states: true asks for the exit dialog after a live recording was just paused, false
     * means back was pressed while already paused, and null, set by clearExitDialog, means nothing
     * is pending.
     */
    private final MutableLiveData<Boolean> mShowExitDialog = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * While true, endFinishOnClick ignores taps so a second finish cannot start during a
     * background merge.
     */
    private final MutableLiveData<Boolean> mMerging = new MutableLiveData<>(false);

    private final SavedStateHandle mStateHandle;
    private final String mScriptType;
    private final String mScriptId;
    private final String mScriptContent;
    private final String mVideoListId;
    private final String mVideoListTitle;

    /**
     * Both limits are in milliseconds; a maximum of zero or less turns off the cap in
     * isReachMaxDuration and updateDuration, and the minimum is only exposed through its getter.
     */
    private final long mMinRecordDurationMs;
    private final long mMaxRecordDurationMs;

    @Inject
    public AudioRecordViewModel(SavedStateHandle savedStateHandle, Context appContext) {
        mStateHandle = savedStateHandle;

        // Reads the activity's intent extras under the same keys; each value is null when the
        // launcher did not put it, for example the video list id from a plain start.
        mScriptType = mStateHandle.get(AudioRecordActivity.EXTRA_SCRIPT_TYPE);
        mScriptId = mStateHandle.get(AudioRecordActivity.EXTRA_SCRIPT_ID);
        mScriptContent = mStateHandle.get(AudioRecordActivity.EXTRA_SCRIPT_CONTENT);
        mVideoListId = mStateHandle.get(AudioRecordActivity.EXTRA_VIDEO_LIST_ID);
        mVideoListTitle = mStateHandle.get(AudioRecordActivity.EXTRA_VIDEO_LIST_TITLE);

        // Anything other than a ProjectInfo in the cache, including no entry, selects the defaults
        // of 5000 ms and 300000 ms.
        Object cachedProjectInfo = RuntimeCache.getInstance().get("docip-current-project");
        ProjectInfo projectInfo = (cachedProjectInfo instanceof ProjectInfo) ? (ProjectInfo) cachedProjectInfo : null;
        mMinRecordDurationMs = projectInfo != null ? projectInfo.getEffectiveMinRecordDurationMs() : 5000;
        mMaxRecordDurationMs = projectInfo != null ? projectInfo.getEffectiveMaxRecordDurationMs() : 300000;

        // Copies the cover image asset into the app files directory; submitAudioRecord falls back
        // to an empty cover path if the returned file is null or missing.
        File outputFile = new File(appContext.getFilesDir(), "dip_audio_record_cover.png");
        File coverFile = ConverterUtils.copyAssetsFile(appContext, "dip_audio_record_cover.png", outputFile);
        mAudioCoverFile.setValue(coverFile);

        // The manager is a process-wide instance, so each new screen resets its session before
        // recording.
        AudioRecordManager.getInstance().resetSession();
        // Losing audio focus pauses a live recording and posts the paused pair; postValue is used
        // because the thread this listener runs on is not fixed here.
        AudioRecordManager.getInstance().setOnAudioFocusLostListener(() -> {
            AudioRecordManager mgr = AudioRecordManager.getInstance();
            if (mgr.isRecording() && !mgr.isPaused()) {
                mgr.pauseRecord();
                mPaused.postValue(true);
                mRecording.postValue(true);
            }
        });
    }

    public void onActivityResume() {
    }

    /**
     * Uses the last value reported through updateDuration, with null counted as 0. For example,
     * with a maximum of 300000 a reported 300000 returns true, which blocks both starting and
     * resuming.
     */
    private boolean isReachMaxDuration() {
        Long currentDuration = getDuration().getValue();
        long duration = currentDuration == null ? 0L : currentDuration;
        return mMaxRecordDurationMs > 0 && duration >= mMaxRecordDurationMs;
    }

    /**
     * Returns true when it consumed the back press. It works from the LiveData values, which can
     * lag behind pending postValue calls, then pauses a live recording and requests the dialog; an
     * idle session returns false.
     */
    public boolean audioBack(Context context) {
        Boolean recording = mRecording.getValue();
        Boolean paused = mPaused.getValue();
        Long currentDuration = mDuration.getValue();
        ArrayList<UGCKitResult> audioRecords = mAudioRecords.getValue();

        boolean isRecording = recording != null && recording;
        boolean isPaused = paused != null && paused;
        long duration = currentDuration == null ? 0 : currentDuration;

        if (isRecording && !isPaused) {
            AudioRecordManager mgr = AudioRecordManager.getInstance();
            if (mgr.isRecording() && !mgr.isPaused()) {
                mgr.pauseRecord();
                // Posts the manager's actual state after pausing rather than assuming the pause
                // worked.
                mPaused.postValue(mgr.isPaused());
                mRecording.postValue(mgr.isRecording());
            }
            mShowExitDialog.setValue(true);
            return true;
        }
        // An already paused session only signals false, so the screen stays open.
        if (isPaused) {
            mShowExitDialog.setValue(false);
            return true;
        }
        return false;
    }

    public void clearExitDialog() {
        mShowExitDialog.setValue(null);
    }

    public void resumeRecord() {
        AudioRecordManager mgr = AudioRecordManager.getInstance();
        if (!mgr.isPaused()) {
            return;
        }
        // On failure the posted flags still reflect the manager, so the UI stays consistent, and a
        // toast error explains that the microphone may be busy.
        boolean success = mgr.resumeRecord();
        mPaused.postValue(mgr.isPaused());
        mRecording.postValue(mgr.isRecording());
        if (!success) {
            mErrorInfo.postValue(new ErrorInfo("AudioRecordViewModel", "toast", "恢复录音失败，麦克风可能被占用，请重试"));
        }
    }

    /**
     * Toggle order: missing permission, then paused (resume), then recording (pause), then start.
     * The paused check comes first so a paused session is resumed rather than paused again by the
     * isRecording branch.
     */
    public void startPauseRecord(View view) {
        PermissionInfo permissionInfo = new PermissionInfo(
                Manifest.permission.RECORD_AUDIO,
                "录音/麦克风",
                true,
                "使用本功能需要申请您的“录音/麦克风”权限");
        if (PermissionManager.needRequirePermissions(view.getContext(), permissionInfo)) {
            // Only signals the UI to request the permission; nothing starts until the user taps
            // again.
            mRequirePermission.postValue(true);
        } else {
            AudioRecordManager mgr = AudioRecordManager.getInstance();

            if (mgr.isPaused()) {
                if (isReachMaxDuration()) {
                    return;
                }
                boolean resumed = mgr.resumeRecord();
                mPaused.postValue(mgr.isPaused());
                mRecording.postValue(mgr.isRecording());
                if (!resumed) {
                    mErrorInfo.postValue(new ErrorInfo("AudioRecordViewModel", "toast", "恢复录音失败，麦克风可能被占用，请重试"));
                }
                return;
            }

            if (mgr.isRecording()) {
                mgr.pauseRecord();
                mPaused.postValue(mgr.isPaused());
                mRecording.postValue(mgr.isRecording());
                return;
            }

            // Also blocks a brand new recording once the reported duration has reached the cap.
            if (isReachMaxDuration()) {
                return;
            }

            try {
                File file = mgr.startRecordToCache(view.getContext());
                mRecordFile.postValue(file);
                mRecording.postValue(mgr.isRecording());
            } catch (IllegalStateException e) {
                mRecording.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("AudioRecordViewModel", "toast", "未能创建录音文件，请检查录音权限与存储空间", e));
            }
        }
    }

    /**
     * Runs on the main thread, since it calls setValue on mMerging.
     */
    public void endFinishOnClick(View view) {
        Boolean merging = mMerging.getValue();
        if (merging != null && merging) return;

        AudioRecordManager mgr = AudioRecordManager.getInstance();
        if (mgr.isRecording()) {
            mgr.stopRecord();
        }
        mRecording.postValue(false);
        mPaused.postValue(false);

        // With several segments, merging runs on a single-use executor; shutdown still lets the
        // queued task finish. The result returns to the main looper because setValue and
        // submitAudioRecord's getValue calls belong on the main thread. A single segment is merged
        // inline.
        if (mgr.getSegmentCount() > 1) {
            mMerging.setValue(true);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                File result = mgr.mergeSegments();
                // The session is cleared before submitting even when the merge returned null; in
                // that case submitAudioRecord posts the error toast.
                mgr.clearSessionAfterSubmit();
                new Handler(Looper.getMainLooper()).post(() -> {
                    mMerging.setValue(false);
                    submitAudioRecord(result);
                });
            });
            executor.shutdown();
        } else {
            File result = mgr.mergeSegments();
            mgr.clearSessionAfterSubmit();
            submitAudioRecord(result);
        }
    }

    /**
     * A null or missing file posts an error and leaves the record list unchanged; otherwise it
     * builds a publishable audio result with error code 0.
     */
    private void submitAudioRecord(File audioFile) {
        if (audioFile != null && audioFile.exists()) {
            mRecordFile.postValue(audioFile);

            UGCKitResult result = new UGCKitResult();
            File coverFile = mAudioCoverFile.getValue();
            result.coverPath = coverFile != null && coverFile.exists() ? coverFile.getAbsolutePath() : "";
            result.outputPath = audioFile.getAbsolutePath();
            result.isPublish = true;
            result.setAudio(true);
            result.errorCode = 0;

            ArrayList<UGCKitResult> records = mAudioRecords.getValue();
            if (records == null) records = new ArrayList<>();
            records.add(result);
            mAudioRecords.postValue(records);
            mCurrentRecord.postValue(result);
        } else {
            mErrorInfo.postValue(new ErrorInfo("AudioRecordViewModel", "toast", "音频文件处理失败，请重试"));
        }
    }

    /**
     * Fed the elapsed time in milliseconds. With a maximum of 300000, a value of 299000 only
     * updates the duration, while 300000 also pauses a live recording and posts the paused pair;
     * the minimum is not enforced here.
     */
    public void updateDuration(long durationMs) {
        mDuration.postValue(durationMs);
        if (mMaxRecordDurationMs > 0 && durationMs >= mMaxRecordDurationMs) {
            AudioRecordManager mgr = AudioRecordManager.getInstance();
            if (mgr.isRecording() && !mgr.isPaused()) {
                mgr.pauseRecord();
                mPaused.postValue(true);
                mRecording.postValue(true);
            }
        }
    }

    /**
     * Pauses but never resumes; on return, onActivityResume leaves restarting to the user.
     */
    public void onActivityPause() {
        AudioRecordManager mgr = AudioRecordManager.getInstance();
        if (mgr.isRecording() && !mgr.isPaused()) {
            mgr.pauseRecord();
            mPaused.postValue(true);
            mRecording.postValue(true);
        }
    }

    /**
     * Interrupts any recording and detaches the focus listener so the shared manager no longer
     * calls into this cleared instance; exceptions are swallowed so teardown never throws.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        try {
            AudioRecordManager mgr = AudioRecordManager.getInstance();
            if (mgr.isRecording()) {
                mgr.interruptRecord();
            }
            mgr.setOnAudioFocusLostListener(null);
        } catch (Exception ignored) {
        }
    }

    /**
     * The getters return the mutable holders typed as LiveData, so callers can observe without the
     * setters.
     */
    public LiveData<ArrayList<UGCKitResult>> getAudioRecords() {
        return mAudioRecords;
    }

    public LiveData<UGCKitResult> getCurrentRecord() {
        return mCurrentRecord;
    }

    public LiveData<Long> getDuration() {
        return mDuration;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public long getMaxRecordDurationMs() {
        return mMaxRecordDurationMs;
    }

    public LiveData<Boolean> getMerging() {
        return mMerging;
    }

    public long getMinRecordDurationMs() {
        return mMinRecordDurationMs;
    }

    public LiveData<Boolean> getPaused() {
        return mPaused;
    }

    public LiveData<File> getRecordFile() {
        return mRecordFile;
    }

    public LiveData<Boolean> getRecording() {
        return mRecording;
    }

    public LiveData<Boolean> getRequirePermission() {
        return mRequirePermission;
    }

    public String getScriptContent() {
        return mScriptContent;
    }

    public String getScriptId() {
        return mScriptId;
    }

    public String getScriptType() {
        return mScriptType;
    }

    public LiveData<Boolean> getShowExitDialog() {
        return mShowExitDialog;
    }

    public String getVideoListId() {
        return mVideoListId;
    }
}
