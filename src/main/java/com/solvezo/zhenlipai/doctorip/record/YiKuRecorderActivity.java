/*
 * Hosts the recording view and sets its minimum and maximum duration from the project cached in
 * RuntimeCache. It starts the recorder only after camera and microphone permissions are granted
 * and a short microphone probe succeeds. Finished recordings, picked videos and editor results are
 * routed by the "extra_need_result_back_to" flag and the "extra_transfer_result_to" target:
 * returned to the caller, passed to an edit or publish screen named by class, or handed to
 * TCUserMgr. A script chosen on another screen arrives as an EventBus event between register in
 * onCreate and unregister in onDestroy.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.events.WaitScriptRecordEvent;
import com.solvezo.zhenlipai.doctorip.script.ScriptChooserActivity;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.photopicker.utils.VideoPicker;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.shortvideo.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YiKuRecorderActivity extends FragmentActivity
    implements ActivityCompat.OnRequestPermissionsResultCallback {
  /**
   * Upper bound on videos the picker may return; zero or a negative value falls back to 3 when the
   * picker opens.
   */
  private int mCanChoiceVideoCount;
  /**
   * Set only when the RuntimeCache entry "extra_additional" is a Parcelable; otherwise it stays
   * null.
   */
  private Parcelable mAdditional;
  private static final int REQUEST_CODE_SCRIPT_CHOOSE = 964;
  /**
   * When true, results go back to the caller through setResult with their data; this takes
   * priority over mTransferTo in most branches.
   */
  private boolean mNeedResultBackTo = false;
  private ScriptRecord mScriptRecord;
  /**
   * Routing target compared against "to_demo_edit", "to_demo_preview_no_edit" and
   * "to_create_task"; any other value, or null, matches none of them.
   */
  private String mTransferTo;
  private VideoPicker mVideoPicker;
  private YiKuVideoRecorder mUGCKitVideoRecord;
  /**
   * Registered in onCreate because AndroidX requires result launchers to be registered before the
   * activity reaches STARTED.
   */
  private ActivityResultLauncher<Intent> mEditActivityResult;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Must run before setContentView, because requestWindowFeature is rejected once content has
    // been set.
    initWindowParam();
    this.setTheme(R.style.RecordActivityTheme);
    this.setContentView(com.solvezo.zhenlipai.doctorip.R.layout.docip_yiku_video_record_activity);
    // Lets onScriptChooseEvent receive scripts picked in ScriptChooserActivity; onDestroy
    // unregisters it.
    EventBus.getDefault().register(this);

    mEditActivityResult =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
              // Only an OK result from the editor closes this screen and forwards its data; a
              // cancelled edit leaves the recorder open.
              if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                  YiKuRecorderActivity.this.setResult(Activity.RESULT_OK, data);
                } else {
                  YiKuRecorderActivity.this.setResult(Activity.RESULT_OK);
                }
                finish();
              }
            });

    Intent intent = getIntent();
    mCanChoiceVideoCount = intent.getIntExtra("extra_can_choice_video_count", 0);
    mNeedResultBackTo = intent.getBooleanExtra("extra_need_result_back_to", false);
    mTransferTo = intent.getStringExtra("extra_transfer_result_to");
    Object additional = RuntimeCache.getInstance().get("extra_additional");
    if (additional instanceof Parcelable) {
      mAdditional = (Parcelable) additional;
    }
    // If reading the parcelable extra fails, mScriptRecord stays null, and the end of onCreate
    // then hides the prompter.
    try {
      mScriptRecord = intent.getParcelableExtra("extra_script_record");
    } catch (Exception e) {
    }
    mUGCKitVideoRecord = findViewById(com.solvezo.zhenlipai.doctorip.R.id.video_record_layout);

    // 小视频录制配置
    YiKuRecordConfig recordConfig = new YiKuRecordConfig();
    // 每次录制前需要调用一次clear
    recordConfig.clear();

    recordConfig.setScriptRecord(mScriptRecord);
    Object currentProject = RuntimeCache.getInstance().get("docip-current-project");
    ProjectInfo projectInfo = currentProject instanceof ProjectInfo ? (ProjectInfo) currentProject : null;
    // Without a cached ProjectInfo the limits are 5000 ms and 300000 ms, so a recording must last
    // from 5 seconds to 5 minutes.
    long minDurationMs =
        projectInfo != null ? projectInfo.getEffectiveMinRecordDurationMs() : 5000L;
    long maxDurationMs =
        projectInfo != null
            ? projectInfo.getEffectiveMaxRecordDurationMs()
            : 300000L;
    // Both the local config and the UGCKitRecordConfig singleton get the same values, so the two
    // agree on the limits.
    recordConfig.mMinDuration = (int) minDurationMs;
    recordConfig.mMaxDuration = (int) maxDurationMs;
    UGCKitRecordConfig.getInstance().mMinDuration = (int) minDurationMs;
    UGCKitRecordConfig.getInstance().mMaxDuration = (int) maxDurationMs;

    mUGCKitVideoRecord.setRecordConfig(recordConfig, true);
    mVideoPicker = new VideoPicker(this);
    // The chooser is opened with plain startActivity; the chosen script comes back through
    // EventBus, not as an activity result.
    mUGCKitVideoRecord.setScriptChooseProcessor(
        () -> {
          startActivity(new Intent(YiKuRecorderActivity.this, ScriptChooserActivity.class));
        });
    mUGCKitVideoRecord
        .getTitleBar()
        .setOnBackClickListener(
            view -> {
              mUGCKitVideoRecord.backPressed();
            });
    mUGCKitVideoRecord.setOnVideoChoiceListener(
        () -> {
          // For example, a count of 0 from the intent lets the user pick up to 3 videos.
          int chooseCount = mCanChoiceVideoCount <= 0 ? 3 : mCanChoiceVideoCount;
          mVideoPicker.pickMultiple(
              chooseCount,
              uris -> {
                // A null or empty selection does nothing, and the recorder stays open.
                if (uris != null && !uris.isEmpty()) {
                  for (int i = 0; i < uris.size(); i++) {
                    Uri uri = uris.get(i);
                    VideoPicker.persistReadPermission(YiKuRecorderActivity.this, uri);
                  }
                  // Pass picked URIs via RuntimeCache instead of the Intent
                  RuntimeCache.getInstance().put("docip-picked-video-uris", new ArrayList<>(uris));
                  // Build the result Intent
                  Intent pickedResult = new Intent();
                  // Receivers read the URIs from RuntimeCache under "docip-picked-video-uris"; the
                  // boolean extra tells them the list is there.
                  pickedResult.putExtra("result_video_picker_from", "selfpicker");
                  pickedResult.putExtra("docip_has_cached_video_uris", true);
                  // Unlike the record-completed path, "to_create_task" does not exclude the
                  // back-to result: both the send and setResult can run.
                  if ("to_create_task".equals(YiKuRecorderActivity.this.mTransferTo)) {
                    TCUserMgr.getInstance().sendRecordResultToCustomCreate(this, pickedResult);
                  }
                  if (mNeedResultBackTo) {
                    setResult(Activity.RESULT_OK, pickedResult);
                  } else {
                    setResult(Activity.RESULT_OK);
                  }
                  finish();
                }
              });
        });

    mUGCKitVideoRecord.setOnRecordListener(
        new IVideoRecordKit.OnRecordListener() {
          @Override
          public void onRecordCanceled() {
            finish();
          }

          @Override
          public void onRecordCompleted(UGCKitResult record) {
            // A completion callback that arrives after finishing has begun opens no new screen.
            if (YiKuRecorderActivity.this.isFinishing()
                || YiKuRecorderActivity.this.isDestroyed()) {
              return;
            }
            Intent result = new Intent();
            if (mScriptRecord != null) {
              result.putExtra("extra_script_id", mScriptRecord.getScriptId());
              result.putExtra("extra_script_type", mScriptRecord.getScriptType());
              result.putExtra("extra_script_title", mScriptRecord.getTitle());
            }
            result.putExtra("record_result", record);
            // When TCUserMgr says to process only the recording, the branches are tried in order.
            // If mNeedResultBackTo is false and mTransferTo matches none of them, nothing happens
            // and the screen stays open. Otherwise error code 0 opens the editor and any other
            // code shows a toast.
            if (TCUserMgr.getInstance().shouldProcessOnlyRecord(result)) {
              if (mNeedResultBackTo) {
                setResult(Activity.RESULT_OK, result);
                finish();
              } else if ("to_demo_edit".equals(mTransferTo)) {
                startEditActivity(record.outputPath);
              } else if ("to_demo_preview_no_edit".equals(mTransferTo)) {
                // Setting isPublish sends startPreviewActivity down its publish branch instead of
                // the throwing path.
                record.isPublish = true;
                startPreviewActivity(record);
              } else if ("to_create_task".equals(mTransferTo)) {
                TCUserMgr.getInstance()
                    .sendRecordResultToCustomCreate(YiKuRecorderActivity.this, result);
                finish();
              }
            } else if (record.errorCode == 0) {
              startEditActivity(record.outputPath);
            } else {
              ToastUtil.toastShortMessage(
                  "record video failed. error code:"
                      + record.errorCode
                      + ",desc msg:"
                      + record.descMsg);
            }
          }
        });
    // Music selection is set to do nothing on this screen.
    mUGCKitVideoRecord.setOnMusicChooseListener((view) -> {});
    // With no script, the teleprompter is hidden from the start; a script that arrives later shows
    // it again through onScriptChooseEvent.
    if (mScriptRecord == null) {
      if (mUGCKitVideoRecord != null) {
        mUGCKitVideoRecord.onPrompterHide(false);
      }
    }
  }

  /**
   * Keeps the screen on, wakes it when the activity shows, and removes the title bar and status
   * bar.
   */
  private void initWindowParam() {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Does nothing if the launcher is missing or the activity is finishing or destroyed, so no
   * editor starts from a closing screen. The editor's result is handled in the launcher callback
   * registered in onCreate.
   */
  private void startEditActivity(String videoPath) {
    if (mEditActivityResult != null && !isFinishing() && !isDestroyed()) {
      // The editor belongs to another version of the app: named, not linked; without it the
      // user is told so.
      Intent intent = new Intent();
      intent.setClassName(this, "com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoEditerActivity");
      // If no activity resolves for that class name, a toast is shown and nothing is launched.
      if (intent.resolveActivity(getPackageManager()) == null) {
        Toast.makeText(this, "视频编辑暂不可用", Toast.LENGTH_SHORT).show();
        return;
      }
      // The routing target and script details go along so the editor can route its own result the
      // same way.
      intent.putExtra("extra_transfer_result_to", this.mTransferTo);
      if (videoPath != null) {
        intent.putExtra("key_video_editer_path", videoPath);
      }
      if (mScriptRecord != null) {
        intent.putExtra("extra_script_id", mScriptRecord.getScriptId());
        intent.putExtra("extra_script_type", mScriptRecord.getScriptType());
        intent.putExtra("extra_script_title", mScriptRecord.getTitle());
      }
      mEditActivityResult.launch(intent);
    }
  }

  /**
   * Returns early on an empty output path. The duration comes from the VideoEditerSDK singleton,
   * not from the recording result. Only the publish branch starts a screen; with isPublish false
   * the method throws UnsupportedOperationException.
   */
  private void startPreviewActivity(UGCKitResult recordResult) {
    if (TextUtils.isEmpty(recordResult.outputPath)) {
      return;
    }
    long duration = VideoEditerSDK.getInstance().getVideoDuration();
    if (recordResult.isPublish) {
      Intent intent = new Intent();
      intent.setClassName(this, "com.tencent.qcloud.xiaoshipin.videopublish.TCVideoPublisherActivity");
      if (intent.resolveActivity(getPackageManager()) == null) {
        Toast.makeText(this, "视频发布暂不可用", Toast.LENGTH_SHORT).show();
        return;
      }
      intent.putExtra("key_video_editer_path", recordResult.outputPath);
      if (!TextUtils.isEmpty(recordResult.coverPath)) {
        intent.putExtra("coverpath", recordResult.coverPath);
      }
      intent.putExtra("duration", duration);
      // The publisher is started without a result launcher, so its outcome is not routed back, and
      // this activity stays open.
      startActivity(intent);
      return;
    }
    throw new UnsupportedOperationException("重新实现跳转到");
  }

  @Override
  protected void onStart() {
    super.onStart();
    // hasPermission may request permissions and return false; in that case
    // onRequestPermissionsResult starts the recorder once the user answers.
    if (hasPermission()) {
      if (validateMicAvailability()) {
        mUGCKitVideoRecord.start();
      } else {
        HashMap hashMap = new HashMap();
        hashMap.put("info", DoctorIpLogSupport.genLogPrefix() + "-mic-not-valid");
        AnalyzeUtil.event(this, "docip_record_mic_error", hashMap);
        Toast.makeText(this, "麦克风正在被其它应用使用", Toast.LENGTH_SHORT).show();
      }
    } else {
      // Missing permissions are only logged here; the toast explaining them comes from the
      // permission callback.
      HashMap hashMap = new HashMap();
      hashMap.put("info", DoctorIpLogSupport.genLogPrefix() + "-mic-not-permission");
      AnalyzeUtil.event(this, "docip_record_mic_error", hashMap);
    }
  }

  /**
   * Both SDK branches run the same checks: missing camera and record-audio permissions are
   * collected and requested together with code 100. Returns true only when both are already
   * granted. onRequestPermissionsResult does not check that request code.
   */
  private boolean hasPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
      List arrayList = new ArrayList();
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED) {
        arrayList.add(Manifest.permission.CAMERA);
      }
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
          != PackageManager.PERMISSION_GRANTED) {
        arrayList.add(Manifest.permission.RECORD_AUDIO);
      }
      if (arrayList.size() != 0) {
        ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(new String[0]), 100);
        return false;
      }
    } else {
      List arrayList = new ArrayList();
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED) {
        arrayList.add(Manifest.permission.CAMERA);
      }
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
          != PackageManager.PERMISSION_GRANTED) {
        arrayList.add(Manifest.permission.RECORD_AUDIO);
      }
      if (arrayList.size() != 0) {
        ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(new String[0]), 100);
        return false;
      }
    }
    return true;
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Pairs with start in onStart, so the camera and microphone are freed whenever the screen is
    // hidden and taken again when it returns.
    mUGCKitVideoRecord.stop();
  }

  /**
   * MAIN delivery keeps the view calls on the UI thread. A null event or a null script is ignored;
   * otherwise the new script replaces the current one and the teleprompter is shown.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onScriptChooseEvent(WaitScriptRecordEvent waitScriptRecordEvent) {
    if (waitScriptRecordEvent == null) {
      return;
    }
    ScriptRecord scriptRecord = waitScriptRecordEvent.getScriptRecord();
    if (scriptRecord == null) {
      return;
    }
    mScriptRecord = scriptRecord;
    if (mUGCKitVideoRecord != null) {
      mUGCKitVideoRecord.setScriptRecord(scriptRecord);
      mUGCKitVideoRecord.onShowTeleprompter();
    }
  }

  @Override
  protected void onDestroy() {
    // Unregistering first means no script event can reach the recorder once it has been released.
    EventBus.getDefault().unregister(this);
    mUGCKitVideoRecord.release();
    super.onDestroy();
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    // The recorder adapts to the new orientation in place instead of being rebuilt.
    mUGCKitVideoRecord.screenOrientationChange();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request code 967 forwards an OK result and its data, then finishes; any other result code
    // leaves the screen open.
    if (requestCode == 967) {
      if (resultCode != Activity.RESULT_OK) {
        return;
      }
      if (intent != null) {
        setResult(Activity.RESULT_OK, intent);
      } else {
        setResult(Activity.RESULT_OK);
      }
      finish();
    } else if (requestCode == 984) {
      // Code 984 needs an OK result with a non-empty "files" list, repackaged as "local_videos"
      // from "txpicker". mNeedResultBackTo wins over "to_create_task". If neither applies, the
      // activity finishes with no result set, which the caller sees as RESULT_CANCELED.
      if (resultCode != Activity.RESULT_OK || intent == null || !intent.hasExtra("files")) {
        return;
      }
      ArrayList files = intent.getParcelableArrayListExtra("files");
      if (files == null || files.isEmpty()) {
        return;
      }
      Intent result = new Intent();
      result.putExtra("result_video_picker_from", "txpicker");
      result.putParcelableArrayListExtra("local_videos", files);
      if (mNeedResultBackTo) {
        setResult(Activity.RESULT_OK, result);
      } else if ("to_create_task".equals(mTransferTo)) {
        TCUserMgr.getInstance().sendRecordResultToCustomCreate(this, result);
        setResult(Activity.RESULT_OK);
      }
      finish();
    } else if (requestCode == 985) {
      if (resultCode != Activity.RESULT_OK) {
        return;
      }
      // Code 985 copies every extra of the returned intent under the "selfpicker" source; a null
      // intent leaves the screen open.
      if (intent != null) {
        Intent result = new Intent();
        result.putExtra("result_video_picker_from", "selfpicker");
        result.putExtras(intent);
        if ("to_create_task".equals(mTransferTo)) {
          TCUserMgr.getInstance().sendRecordResultToCustomCreate(this, result);
        }
        if (mNeedResultBackTo) {
          setResult(Activity.RESULT_OK, result);
        } else {
          setResult(Activity.RESULT_OK);
        }
        finish();
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // Back is handed to the recorder instead of super, so the recorder decides whether and how the
    // screen closes.
    mUGCKitVideoRecord.backPressed();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    int combinedResults = 0;
    // Grant results are 0 when granted and negative when denied, so OR-ing them stays 0 only if
    // every permission was granted. An empty result array (request cancelled) takes the denied
    // path.
    for (int grantResult : grantResults) {
      combinedResults |= grantResult;
    }
    if (grantResults.length > 0 && combinedResults == 0) {
      // After a grant, the same microphone probe as in onStart must pass before recording starts.
      if (validateMicAvailability()) {
        mUGCKitVideoRecord.start();
      } else {
        Toast.makeText(this, "麦克风正在被其它应用使用", Toast.LENGTH_SHORT).show();
        HashMap hashMap = new HashMap();
        hashMap.put("info", DoctorIpLogSupport.genLogPrefix() + "-mic-not-valid");
        AnalyzeUtil.event(this, "docip_record_mic_error", hashMap);
      }
    } else {
      Toast.makeText(this, "拍摄视频需要\"录音\"，\"摄像头\"，\"存储\"权限", Toast.LENGTH_SHORT)
          .show();
      HashMap hashMap = new HashMap();
      hashMap.put("info", DoctorIpLogSupport.genLogPrefix() + "-mic-not-permission");
      AnalyzeUtil.event(this, "docip_record_mic_error", hashMap);
    }
  }

  /**
   * Returns true without probing when RECORD_AUDIO is not granted. Otherwise it opens a 44100 Hz
   * mono recorder with a 44100-byte buffer and checks that it is stopped at first and recording
   * after startRecording. Once set to false, canUseMic stays false even if later checks pass. Any
   * exception returns false, and the finally block always releases the recorder, ignoring errors
   * from the release itself.
   */
  private boolean validateMicAvailability() {
    boolean canUseMic = true;
    if (ActivityCompat.checkSelfPermission(this,
            android.Manifest.permission.RECORD_AUDIO)
        == PackageManager.PERMISSION_GRANTED) {
      AudioRecord tempRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
          44100, // sampleRate
          AudioFormat.CHANNEL_IN_MONO,
          AudioFormat.ENCODING_DEFAULT,
          44100);
      try {
        if (tempRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
          // 麦克风被其它应用占用？
          canUseMic = false;
        }
        tempRecord.startRecording();
        if (tempRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
          // 麦克风被其它应用占用？
          tempRecord.stop();
          canUseMic = false;
        }
        tempRecord.stop();
        return canUseMic;
      } catch (Exception e) {
        return false;
      } finally {
        try {
          tempRecord.release();
        } catch (Throwable ignore) {

        }
      }
    }
    return canUseMic;
  }
}
