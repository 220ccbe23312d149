/*
 * Sets up the Tencent UGC short-video licence, opens YiKuRecorderActivity and lists the
 * permissions recording needs. The string constants are the keys that callers and the recorder
 * share for intent extras and results. Each shorter startRecordToUpdate overload fills in defaults
 * and falls through to the full one, which builds its intent in createUpdateIntent and waits for a
 * result. startRecord builds a similar intent but starts the recorder without asking for a result.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.ugc.TXUGCBase;

public final class YiKuShortVideoSDK {

    // 获取录制结果
    public static final String RESULT_RECORD_RESULT = "record_result";
    // 获取视频列表
    public static final String RESULT_LOCAL_VIDEOS = "local_videos";
    // 视频选取者
    public static final String RESULT_VIDEO_PICKER_FROM = "result_video_picker_from";
    // 视频选取结果需要回传
    public static final String EXTRA_NEED_RESULT_BACK_TO = "extra_need_result_back_to";
    // 视频选取结果需要回传到任务创建页面
    public static final String TRANSFER_RESULT_TO_CREATE_TASK = "to_create_task";
    // To specify where the output to be transfer to after recording
    public static final String EXTRA_TRANSFER_RESULT_TO = "extra_transfer_result_to";
    // UI 控制-demo专用，跳转到视频编辑界面
    public static final String TRANSFER_RESULT_TO_DEMO_EDIT = "to_demo_edit";
    // UI 控制-demo专用，跳转到自定义的预览界面
    public static final String TRANSFER_RESULT_TO_DEMO_PREVIEW_NO_EDIT = "to_demo_preview_no_edit";

    /**
     * Written into the intent only when the count is positive; zero or a negative count leaves the
     * extra out.
     */
    public static final String EXTRA_CAN_CHOICE_VIDEO_COUNT = "extra_can_choice_video_count";

    public static final String EXTRA_SCRIPT_ID = "extra_script_id";
    public static final String EXTRA_SCRIPT_TITLE = "extra_script_title";
    public static final String EXTRA_SCRIPT = "extra_script";
    public static final String EXTRA_SCRIPT_TYPE = "extra_script_type";
    /**
     * Used as the RuntimeCache key for the additional Parcelable, not as an intent extra.
     */
    public static final String EXTRA_ADDITIONAL = "extra_additional";
    // The script shown by the recorder's teleprompter (a ScriptRecord)
    public static final String EXTRA_SCRIPT_RECORD = "extra_script_record";

    private YiKuShortVideoSDK() {

    }

    /**
     * Check license
     */
    public static boolean hasInit(Context context) {
        // With a null context the SDK is never queried.
        if (context == null) {
            return false;
        }
        TXUGCBase instance = TXUGCBase.getInstance();
        if (instance == null) {
            return false;
        }
        // getLicenceInfo may throw; any exception counts as not initialised, the same as an empty
        // licence string.
        try {
            String licenseInfo = instance.getLicenceInfo(context);
            if (TextUtils.isEmpty(licenseInfo)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Initialize Qcloud License
     * <p>
     * SDK features are subject to licence authorization. Please make sure your licence is valid before calling these feature.
     *
     * @param context the application context
     * @param url     the URL address of the licence
     * @param key     the licence key
     */
    public static boolean initSDKLicense(Application context, String url, String key) {
        // Nulls are checked before trim, which would throw on them.
        if (context == null || key == null || url == null) {
            return false;
        }
        // Trimming first makes a key or URL made only of whitespace fail the isEmpty check below.
        key = key.trim();
        url = url.trim();
        if (key.isEmpty() || url.isEmpty()) {
            return false;
        }

        TXUGCBase.getInstance().setLicence(context, url, key);
        // Writes into the shared UGCKitRecordConfig singleton, so any recorder that reads it
        // afterwards sees these quality and resolution values.
        UGCKitRecordConfig config = UGCKitRecordConfig.getInstance();
        config.mQuality = -1;
        config.mResolution = 4;
        // True only means the licence was handed to the SDK; hasInit is the method that checks
        // whether licence info actually came back.
        return true;
    }

    public static void startRecordToUpdate(Activity context, int requestCode) {
        startRecordToUpdate(context, requestCode, null);
    }

    public static void startRecordToUpdate(Activity context, int requestCode, String outPut) {
        // Defaults: no additional object, and up to 3 videos.
        startRecordToUpdate(context, requestCode, outPut, null, 3);
    }

    public static void startRecordToUpdate(Activity context, int requestCode, String outPut, Parcelable additional, int canChoiceVideoCount) {
        // No script, so the teleprompter extra is left out.
        startRecordToUpdate(context, requestCode, outPut, additional, canChoiceVideoCount, null);
    }

    /**
     * As above, with the script the recorder shows in its teleprompter.
     */
    public static void startRecordToUpdate(Activity context, int requestCode, String outPut, Parcelable additional, int canChoiceVideoCount, ScriptRecord scriptRecord) {
        // The result returns to this activity's onActivityResult with requestCode.
        context.startActivityForResult(createUpdateIntent(context, outPut, additional, canChoiceVideoCount, scriptRecord), requestCode);
    }

    /**
     * As above, started from a fragment, so the result comes back to the fragment.
     */
    public static void startRecordToUpdate(Fragment fragment, int requestCode, String outPut, Parcelable additional, int canChoiceVideoCount) {
        // requireContext throws if the fragment is not attached; no script is passed on this path.
        fragment.startActivityForResult(createUpdateIntent(fragment.requireContext(), outPut, additional, canChoiceVideoCount, null), requestCode);
    }

    private static Intent createUpdateIntent(Context context, String outPut, Parcelable additional, int canChoiceVideoCount, ScriptRecord scriptRecord) {
        // The object is kept in the process-wide RuntimeCache instead of the intent. Removing the
        // entry when it is null keeps an object left by an earlier call from being read for this
        // recording.
        if (additional != null) {
            RuntimeCache.getInstance().put(EXTRA_ADDITIONAL, additional);
        } else {
            RuntimeCache.getInstance().remove(EXTRA_ADDITIONAL);
        }

        Intent intent = new Intent(context, YiKuRecorderActivity.class);
        // Brings a recorder already in the task to the front instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Tells the recorder to send its result back to the caller.
        intent.putExtra(EXTRA_NEED_RESULT_BACK_TO, true);
        if (outPut != null) {
            intent.putExtra(EXTRA_TRANSFER_RESULT_TO, outPut);
        }
        if (canChoiceVideoCount > 0) {
            intent.putExtra(EXTRA_CAN_CHOICE_VIDEO_COUNT, canChoiceVideoCount);
        }
        if (scriptRecord != null) {
            intent.putExtra(EXTRA_SCRIPT_RECORD, scriptRecord);
        }
        return intent;
    }

    public static void startRecord(Activity context, String outPut, int canChoiceVideoCount) {
        startRecord(context, outPut, canChoiceVideoCount, null);
    }

    /**
     * As above, with the script the recorder shows in its teleprompter.
     */
    public static void startRecord(Activity context, String outPut, int canChoiceVideoCount, ScriptRecord scriptRecord) {
        Intent intent = new Intent(context, YiKuRecorderActivity.class);
        // If a recorder is already in the task, the activities above it are finished; this path
        // uses startActivity, so no result comes back.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (outPut != null) {
            intent.putExtra(EXTRA_TRANSFER_RESULT_TO, outPut);
        }
        if (canChoiceVideoCount > 0) {
            intent.putExtra(EXTRA_CAN_CHOICE_VIDEO_COUNT, canChoiceVideoCount);
        }
        if (scriptRecord != null) {
            intent.putExtra(EXTRA_SCRIPT_RECORD, scriptRecord);
        }
        context.startActivity(intent);
    }

    /**
     * The permissions the recorder needs: camera and microphone, the two YiKuRecorderActivity
     * checks before it starts recording.
     */
    public static PermissionInfo[] getShortVideoPermissions() {
        // Returns a new array on each call, so a caller may change it without affecting later
        // callers.
        return new PermissionInfo[] {
                new PermissionInfo(Manifest.permission.CAMERA, "相机权限", true,
                        "拍摄视频需要使用相机", "请允许相机权限，用于拍摄视频"),
                new PermissionInfo(Manifest.permission.RECORD_AUDIO, "麦克风权限", true,
                        "拍摄视频需要使用麦克风", "请允许麦克风权限，用于录制声音")
        };
    }
}
