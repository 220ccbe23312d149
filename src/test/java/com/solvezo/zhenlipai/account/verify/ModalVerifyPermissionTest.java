/*
 * Checks how ModalAudioVerifyActivity and ModalVideoVerifyActivity end when a permission is
 * refused or the close button is tapped. Both are built from the same options intent. After setup,
 * each must have started PermissionRequestActivity for a result, which refuse answers with
 * RESULT_CANCELED and no data. The tests then read the activity's own result through
 * BiometricVerifyLauncher.readResult and check the JSON fields.
 */
package com.solvezo.zhenlipai.account.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.result.ActivityResult;

import com.solvezo.utils.permissionmgr.PermissionRequestActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The verification dialogs ask for their permissions first; a refusal closes them with the error
 * JSON, the close button with the cancel JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class ModalVerifyPermissionTest {

    private static Intent optionsIntent(Class<? extends Activity> cls) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The options go in as a JSON string extra, and the same options serve both the audio and
        // the video activity.
        intent.putExtra(BiometricVerifyLauncher.EXTRA_OPTIONS, new JSONObject()
                .put("title", "语音认证")
                .put("readText", "3 8 5 1")
                .put("uploadType", "oss")
                .toString());
        return intent;
    }

    /** Answers the pending permission request as refused and returns the dialog's result JSON. */
    private static JSONObject refuse(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("a permission request was started", request);
        assertEquals(PermissionRequestActivity.class.getName(), request.intent.getComponent().getClassName());
        // A null data intent with RESULT_CANCELED delivers the refusal; idling the main looper
        // lets any work the activity posts in response run before the checks.
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // A refusal still ends with RESULT_OK, so the error is carried only inside the JSON, not
        // by the result code.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String json = BiometricVerifyLauncher.readResult(
                new ActivityResult(shadow.getResultCode(), shadow.getResultIntent()));
        return new JSONObject(json);
    }

    @Test
    public void refusedMicrophoneReturnsTheErrorJson() throws Exception {
        ModalAudioVerifyActivity activity = Robolectric.buildActivity(ModalAudioVerifyActivity.class,
                optionsIntent(ModalAudioVerifyActivity.class)).setup().get();

        JSONObject result = refuse(activity);
        assertTrue(result.getBoolean("error"));
        assertEquals(VerifyConstants.PERMISSION_DENIED, result.getString("msg"));
    }

    @Test
    public void refusedCameraReturnsTheErrorJson() throws Exception {
        ModalVideoVerifyActivity activity = Robolectric.buildActivity(ModalVideoVerifyActivity.class,
                optionsIntent(ModalVideoVerifyActivity.class)).setup().get();

        JSONObject result = refuse(activity);
        assertTrue(result.getBoolean("error"));
        assertEquals(VerifyConstants.PERMISSION_DENIED, result.getString("msg"));
    }

    @Test
    public void closeButtonReturnsTheCancelJson() throws Exception {
        ModalAudioVerifyActivity activity = Robolectric.buildActivity(ModalAudioVerifyActivity.class,
                optionsIntent(ModalAudioVerifyActivity.class)).setup().get();

        // No permission answer is given first, so this shows that the close button works while the
        // request is still pending.
        activity.findViewById(com.solvezo.zhenlipai.account.R.id.btn_close).performClick();

        assertTrue(activity.isFinishing());
        String json = BiometricVerifyLauncher.readResult(
                new ActivityResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent()));
        assertTrue(new JSONObject(json).getBoolean(VerifyConstants.RES_CANCEL));
    }
}
