/*
 * Drives the recording panel from LiveData in the activity-wide AudioRecordViewModel.
 * onViewCreated binds the view model, fills the teleprompter from the arguments and observes the
 * duration, recording, pause, permission, error, exit-dialog and finished-record values. A
 * main-thread ticker polls AudioRecordManager every 200 ms to push the elapsed time into the view
 * model, and it stops itself once recording ends or pauses. A finished record goes into a result
 * Intent with its script id and type, and that Intent is handed on before the activity closes. The
 * ticker and binding are released in onDestroyView.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.recorder.audio.AudioRecordManager;
import com.solvezo.zhenlipai.doctorip.DoctorIpTCLogicImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipAudioRecordPanelBinding;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Locale;

/**
 * The audio record panel of AudioRecordActivity: the script in the teleprompter, the timer, the
 * start/pause button and "finish". It shares the activity's AudioRecordViewModel. A finished
 * recording goes back to the caller (started for result) or on to the create-task screen (start
 * and supplement; a supplement's task comes to that screen from RuntimeCache).
 */
@AndroidEntryPoint
public class AudioRecordPanelFragment extends Hilt_AudioRecordPanelFragment {

    private static final String ARG_PROJECT_ID = "projectId";
    private static final String ARG_SIGN_TYPE = "signType";
    private static final String ARG_DOCTOR_ENLIST_ID = "doctorEnlistId";
    /**
     * Poll period of the ticker. With a whole-second display, the timer text trails the recorder
     * by at most one tick.
     */
    private static final long TICK_MS = 200;

    private DocipAudioRecordPanelBinding mBinding;
    private AudioRecordViewModel mViewModel;
    /**
     * Bound to the main looper, so mTicker and its view model updates run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered in onCreate, because registerForActivityResult must be called before the fragment
     * is started; the observer below only launches it.
     */
    private ActivityResultLauncher<String> mPermissionLauncher;

    /**
     * Reposts itself each tick while the manager records and is not paused. A tick that finds the
     * session paused does one last duration update and stops, and updateTicker starts it again.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            AudioRecordManager mgr = AudioRecordManager.getInstance();
            // mViewModel is null before onViewCreated. A tick then does nothing and does not
            // repost.
            if (mViewModel != null && mgr.isRecording()) {
                mViewModel.updateDuration(mgr.getRecordDurationMs());
                if (!mgr.isPaused()) {
                    mHandler.postDelayed(this, TICK_MS);
                }
            }
        }
    };

    /**
     * The arguments go into a Bundle, so the fragment manager can restore them when it recreates
     * the fragment.
     */
    public static AudioRecordPanelFragment newInstance(String projectId, String signType, String doctorEnlistId) {
        AudioRecordPanelFragment fragment = new AudioRecordPanelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROJECT_ID, projectId);
        args.putString(ARG_SIGN_TYPE, signType);
        args.putString(ARG_DOCTOR_ENLIST_ID, doctorEnlistId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A denied permission only shows a toast; neither answer starts recording from here.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (!Boolean.TRUE.equals(granted)) {
                Toast.makeText(requireContext(), "录音需要\"录音/麦克风\"权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DocipAudioRecordPanelBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the panel and its activity share one AudioRecordViewModel,
        // and its state outlives this view.
        mViewModel = new ViewModelProvider(requireActivity()).get(AudioRecordViewModel.class);
        mBinding.setViewModel(mViewModel);
        // With the view lifecycle owner, the data binding observes LiveData only while the view
        // exists.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());

        Bundle args = getArguments();
        // Script and title are read under the activity's extra keys. With no arguments both are
        // null, and the teleprompter is hidden.
        String scriptContent = args != null ? args.getString(AudioRecordActivity.EXTRA_SCRIPT_CONTENT) : null;
        String videoListTitle = args != null ? args.getString(AudioRecordActivity.EXTRA_VIDEO_LIST_TITLE) : null;
        mBinding.yikuRecTeleprompterLayout.setScript(videoListTitle, scriptContent);
        mBinding.yikuRecTeleprompterLayout.setVisibility(
                scriptContent == null || scriptContent.isEmpty() ? View.GONE : View.VISIBLE);

        mViewModel.getDuration().observe(getViewLifecycleOwner(), duration -> {
            // Example: 125400 ms gives sec 125 and shows 02:05, and a null duration shows 00:00.
            // Minutes are not capped, so 6000 s shows 100:00.
            long sec = (duration == null ? 0 : duration) / 1000;
            mBinding.docipAudioRecordTimer.setText(String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60));
        });
        // The timer runs while a session records and is not paused.
        mViewModel.getRecording().observe(getViewLifecycleOwner(), recording -> updateTicker());
        mViewModel.getPaused().observe(getViewLifecycleOwner(), paused -> updateTicker());
        mViewModel.getRequirePermission().observe(getViewLifecycleOwner(), require -> {
            // Only TRUE launches the system request; false or null are ignored.
            if (Boolean.TRUE.equals(require)) {
                mPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        });
        mViewModel.getErrorInfo().observe(getViewLifecycleOwner(), errorInfo -> {
            if (errorInfo != null) {
                Toast.makeText(requireContext(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        mViewModel.getShowExitDialog().observe(getViewLifecycleOwner(), show -> {
            // Any non-null value opens the dialog. showExitDialog calls clearExitDialog before
            // building it.
            if (show != null) {
                showExitDialog();
            }
        });
        mViewModel.getCurrentRecord().observe(getViewLifecycleOwner(), record -> {
            if (record != null) {
                handOn(record);
            }
        });
    }

    private void updateTicker() {
        // Removing first leaves at most one pending tick, so repeated recording and paused changes
        // cannot stack several tickers.
        mHandler.removeCallbacks(mTicker);
        AudioRecordManager mgr = AudioRecordManager.getInstance();
        // Restarted only while a session records and is not paused; in every other state the
        // ticker stays stopped.
        if (mgr.isRecording() && !mgr.isPaused()) {
            mHandler.postDelayed(mTicker, TICK_MS);
        }
    }

    private void showExitDialog() {
        mViewModel.clearExitDialog();
        new AlertDialog.Builder(requireContext())
                .setMessage("录音尚未完成，确定要退出吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    // Leaving interrupts the session on the shared manager before the activity
                    // closes. The negative button only dismisses the dialog, and recording goes
                    // on.
                    AudioRecordManager.getInstance().interruptRecord();
                    requireActivity().finish();
                })
                .setNegativeButton("继续录音", null)
                .show();
    }

    /** Passes a finished recording on, as the screen was started, and closes it. */
    private void handOn(UGCKitResult record) {
        Activity activity = requireActivity();
        Bundle args = getArguments();
        Intent result = new Intent();
        result.putExtra(YiKuShortVideoSDK.RESULT_RECORD_RESULT, record);
        String scriptId = mViewModel.getScriptId();
        String scriptType = mViewModel.getScriptType();
        // A script id or type that is null or "0" is left out of the result. For example, scriptId
        // "12" is added and "0" is not.
        if (scriptId != null && !"0".equals(scriptId)) {
            result.putExtra(YiKuShortVideoSDK.EXTRA_SCRIPT_ID, scriptId);
        }
        if (scriptType != null && !"0".equals(scriptType)) {
            result.putExtra(YiKuShortVideoSDK.EXTRA_SCRIPT_TYPE, scriptType);
        }
        // Only a caller that set returnResult true gets RESULT_OK with this Intent. Otherwise
        // TCUserMgr passes it to the create screen, and DoctorIpTCLogicImpl takes it when that
        // call returns false.
        if (args != null && args.getBoolean("returnResult", false)) {
            activity.setResult(Activity.RESULT_OK, result);
        } else if (!TCUserMgr.getInstance().sendRecordResultToCustomCreate(activity, result)) {
            // UGCKit's logic is set up by the home screen; without it the app's logic is asked directly.
            new DoctorIpTCLogicImpl(activity.getApplication()).receiveRecordResultToCustomCreate(activity, result);
        }
        // The activity finishes in every branch, after the result is set or passed on.
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        // Removing the tick stops polling once the view is gone. Dropping mBinding keeps the
        // fragment from holding the destroyed view tree.
        mHandler.removeCallbacks(mTicker);
        super.onDestroyView();
        mBinding = null;
    }
}
