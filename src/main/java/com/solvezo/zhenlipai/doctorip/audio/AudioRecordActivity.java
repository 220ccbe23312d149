/*
 * Hosts the audio recording screen. The static launch helpers pack string extras into an Intent,
 * and onCreate reads them back and passes them as arguments to an AudioRecordPanelFragment placed
 * in the container. Recording state lives in the activity-scoped AudioRecordViewModel, which the
 * lifecycle callbacks notify on resume and pause. Both the title back icon and the system back go
 * through audioBack, and the screen closes only when that call returns false. Only the
 * startForResult variants set the return-result flag.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.R;

public class AudioRecordActivity extends Hilt_AudioRecordActivity {

    /**
     * Assigned in onCreate; the click listener, onResume, onPause and onBackPressed all
     * dereference it, so they rely on onCreate having run first.
     */
    private AudioRecordViewModel mViewModel;

    public static final String EXTRA_PROJECT_ID = "extra_project_id";
    public static final String EXTRA_SIGN_TYPE = "extra_sign_type";
    public static final String EXTRA_DOCTOR_ENLIST_ID = "extra_doctor_enlist_id";
    /**
     * The script and video list keys below are also used as fragment argument keys in onCreate,
     * and the view model reads the same keys from its SavedStateHandle, so renaming one changes
     * all three places.
     */
    public static final String EXTRA_SCRIPT_TYPE = "scriptType";
    public static final String EXTRA_SCRIPT_ID = "scriptId";
    public static final String EXTRA_SCRIPT_CONTENT = "scriptContent";
    public static final String EXTRA_VIDEO_LIST_ID = "v_list_id";
    public static final String EXTRA_VIDEO_LIST_TITLE = "v_list_title";
    /**
     * Only the startForResult helpers put this extra, always as true; when it is absent, onCreate
     * reads false.
     */
    public static final String EXTRA_RETURN_RESULT = "extra_return_result";

    /**
     * Plain launch with no result flag and no video list extras; null arguments just leave the
     * matching extras null.
     */
    public static void start(Activity activity,
                             String projectId,
                             String signType,
                             String doctorEnlistId,
                             String scriptType,
                             String scriptId,
                             String scriptContent) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_SIGN_TYPE, signType);
        intent.putExtra(EXTRA_DOCTOR_ENLIST_ID, doctorEnlistId);
        intent.putExtra(EXTRA_SCRIPT_TYPE, scriptType);
        intent.putExtra(EXTRA_SCRIPT_ID, scriptId);
        intent.putExtra(EXTRA_SCRIPT_CONTENT, scriptContent);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start, plus the return flag, launched with requestCode so the calling
     * activity receives the outcome in its result callback.
     */
    public static void startForResult(Activity activity,
                                     String projectId,
                                     String signType,
                                     String doctorEnlistId,
                                     String scriptType,
                                     String scriptId,
                                     String scriptContent,
                                     int requestCode) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_SIGN_TYPE, signType);
        intent.putExtra(EXTRA_DOCTOR_ENLIST_ID, doctorEnlistId);
        intent.putExtra(EXTRA_SCRIPT_TYPE, scriptType);
        intent.putExtra(EXTRA_SCRIPT_ID, scriptId);
        intent.putExtra(EXTRA_SCRIPT_CONTENT, scriptContent);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: requireContext throws if the fragment is not attached, and the result is
     * delivered to the fragment rather than its host activity.
     */
    public static void startForResult(Fragment fragment,
                                     String projectId,
                                     String signType,
                                     String doctorEnlistId,
                                     String scriptType,
                                     String scriptId,
                                     String scriptContent,
                                     int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), AudioRecordActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_SIGN_TYPE, signType);
        intent.putExtra(EXTRA_DOCTOR_ENLIST_ID, doctorEnlistId);
        intent.putExtra(EXTRA_SCRIPT_TYPE, scriptType);
        intent.putExtra(EXTRA_SCRIPT_ID, scriptId);
        intent.putExtra(EXTRA_SCRIPT_CONTENT, scriptContent);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the video list id and title on top of the start extras; it sets no return flag and
     * expects no result.
     */
    public static void startSupplement(Activity activity,
                                       String projectId,
                                       String signType,
                                       String doctorEnlistId,
                                       String scriptType,
                                       String scriptId,
                                       String scriptContent,
                                       String videoListId,
                                       String videoListTitle) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_SIGN_TYPE, signType);
        intent.putExtra(EXTRA_DOCTOR_ENLIST_ID, doctorEnlistId);
        intent.putExtra(EXTRA_SCRIPT_TYPE, scriptType);
        intent.putExtra(EXTRA_SCRIPT_ID, scriptId);
        intent.putExtra(EXTRA_SCRIPT_CONTENT, scriptContent);
        intent.putExtra(EXTRA_VIDEO_LIST_ID, videoListId);
        intent.putExtra(EXTRA_VIDEO_LIST_TITLE, videoListTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.docip_audio_record_activity);
        // Keeps the display awake while this window is shown; the screen turning off would trigger
        // onPause, which pauses an active recording.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTitle("录音上传");

        // Scoped to this activity, so the same instance survives configuration changes and keeps
        // the recording state.
        mViewModel = new ViewModelProvider(this).get(AudioRecordViewModel.class);

        View backBtn = findViewById(R.id.docip_common_title_back_icon);
        // Without this icon in the layout, only the system back reaches audioBack.
        if (backBtn != null) {
            backBtn.setOnClickListener(v -> {
                // audioBack returns true when it consumed the press by pausing or raising the exit
                // dialog; only false closes the screen.
                if (!mViewModel.audioBack(AudioRecordActivity.this)) {
                    finish();
                }
            });
        }

        Intent intent = getIntent();
        String projectId = intent.getStringExtra(EXTRA_PROJECT_ID);
        String signType = intent.getStringExtra(EXTRA_SIGN_TYPE);
        String doctorEnlistId = intent.getStringExtra(EXTRA_DOCTOR_ENLIST_ID);
        String scriptType = intent.getStringExtra(EXTRA_SCRIPT_TYPE);
        String scriptId = intent.getStringExtra(EXTRA_SCRIPT_ID);
        String scriptContent = intent.getStringExtra(EXTRA_SCRIPT_CONTENT);
        String videoListId = intent.getStringExtra(EXTRA_VIDEO_LIST_ID);
        String videoListTitle = intent.getStringExtra(EXTRA_VIDEO_LIST_TITLE);
        boolean returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT, false);

        AudioRecordPanelFragment fragment = AudioRecordPanelFragment.newInstance(projectId, signType, doctorEnlistId);
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Extras that newInstance does not take are added under the activity's own keys, but the
        // return flag is stored under the literal key returnResult, not EXTRA_RETURN_RESULT.
        args.putString(EXTRA_SCRIPT_TYPE, scriptType);
        args.putString(EXTRA_SCRIPT_ID, scriptId);
        args.putString(EXTRA_SCRIPT_CONTENT, scriptContent);
        args.putString(EXTRA_VIDEO_LIST_ID, videoListId);
        args.putString(EXTRA_VIDEO_LIST_TITLE, videoListTitle);
        args.putBoolean("returnResult", returnResult);
        // Runs on every onCreate, including recreation, so any restored fragment in the container
        // is replaced by a new one built from the intent.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.docip_audio_record_fragment_container, fragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view model pauses a recording that is still running, so leaving the screen never
        // keeps capturing in the background.
        mViewModel.onActivityPause();
    }

    @Override
    public void onBackPressed() {
        // Same contract as the title back icon: default back handling runs only when the view
        // model did not consume the press.
        if (!mViewModel.audioBack(this)) {
            super.onBackPressed();
        }
    }
}
