/*
 * Exercises YikuFlutterActivity's native method channel from the Java side. A MethodChannel named
 * "com.solvezo.flutter.native" is opened over the activity's Flutter engine messenger, so
 * invokeMethod reaches the handler the activity registered. Answer records which Result callback
 * came back and how often. Calls that start another activity (permission request, camera) stay
 * unanswered until the test delivers that activity's result through the Robolectric shadow.
 */
package com.solvezo.flutter_natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.utils.permissionmgr.PermissionRequestActivity;
import com.solvezo.zhenlipai.common.entites.LoginUser;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A call made on the page's channel reaches the handler YikuFlutterActivity registers and its
 * Result answers the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class YikuFlutterActivityTest {

    /** What the caller (Dart's side) received. */
    private static final class Answer implements MethodChannel.Result {
        Object success;
        String errorCode;
        String errorMessage;
        Object errorDetails;
        boolean notImplemented;
        /**
         * Number of answers received, so a test can assert exactly one, or none while a started
         * activity is still pending.
         */
        int count;

        @Override
        public void success(Object result) {
            success = result;
            count++;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            errorDetails = details;
            count++;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            count++;
        }
    }

    private YikuFlutterActivity activity;
    private MethodChannel channel;

    @Before
    public void open() {
        // Built without the login-user extra, so the login-user call in
        // noLoginUserAndUnknownMethodAreAnswered has no user to report.
        activity = Robolectric.buildActivity(YikuFlutterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YikuFlutterActivity.class)).setup().get();
        channel = new MethodChannel(activity.getFlutterEngine().getDartExecutor().getBinaryMessenger(),
                "com.solvezo.flutter.native");
    }

    /**
     * Idling the main looper lets the handler's reply be delivered before the Answer is returned
     * and inspected.
     */
    private Answer call(String method, Object arguments) {
        Answer answer = new Answer();
        channel.invokeMethod(method, arguments, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void getAppInfoAnswersThePackage() {
        Answer answer = call(YikuFlutterActivity.METHOD_GET_APP_INFO, null);

        assertEquals(1, answer.count);
        Map<?, ?> info = (Map<?, ?>) answer.success;
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.get("pkg_name"));
        assertEquals("android", info.get("platform"));
        assertEquals("yiku", info.get("app_alias"));
    }

    @Test
    public void noLoginUserAndUnknownMethodAreAnswered() {
        Answer noUser = call(YikuFlutterActivity.METHOD_GET_LOGIN_USER, null);
        assertEquals(YikuFlutterActivity.RESULT_SIMPLE_NO, noUser.errorCode);
        assertEquals("no login", noUser.errorMessage);

        Answer unknown = call("noSuchMethod", null);
        assertTrue(unknown.notImplemented);
    }

    @Test
    public void loginUserOfTheIntentIsAnswered() {
        LoginUser user = LoginUser.createLoginUser("42", "doctor01", "tk-42");
        user.setNickname("王医生");
        // A fresh activity carrying the user in EXTRA_LOGIN_USER replaces the one from open(), and
        // a new channel is bound to its engine.
        activity = Robolectric.buildActivity(YikuFlutterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YikuFlutterActivity.class).putExtra(YikuFlutterActivity.EXTRA_LOGIN_USER, user)).setup().get();
        channel = new MethodChannel(activity.getFlutterEngine().getDartExecutor().getBinaryMessenger(),
                "com.solvezo.flutter.native");

        Map<?, ?> answer = (Map<?, ?>) call(YikuFlutterActivity.METHOD_GET_LOGIN_USER, null).success;
        assertEquals("42", answer.get("user_id"));
        assertEquals("tk-42", answer.get("token"));
        assertEquals("doctor01", answer.get("username"));
        assertEquals("王医生", answer.get("nickname"));
    }

    @Test
    public void refusedCameraPermissionAnswersDenied() {
        Answer answer = call(YikuFlutterActivity.METHOD_TAKE_ID_FRONT, null);
        // No camera permission is granted, so the handler first starts PermissionRequestActivity
        // for a result and answers nothing yet.
        assertEquals(0, answer.count);

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(PermissionRequestActivity.class.getName(), request.intent.getComponent().getClassName());
        // Cancelling the permission request makes the handler answer with error code denied and
        // the permission's display name as details.
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answer.count);
        assertEquals("denied", answer.errorCode);
        assertEquals("相机权限", answer.errorDetails);
    }

    @Test
    public void takenPictureAnswersItsRemoteUrl() {
        // With CAMERA granted, the handler goes straight to CameraXActivity; the request for the
        // bank call carries type 11.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Answer answer = call(YikuFlutterActivity.METHOD_TAKE_BANK, new HashMap<String, Object>());

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(CameraXActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(11, request.intent.getIntExtra(CameraXActivity.EXTRA_TYPE, 0));

        // The camera result carries both a local path and a remote URL; the handler answers with
        // the remote URL.
        Intent data = new Intent();
        data.putExtra(CameraXActivity.RESULT_PATH, "/tmp/bank.jpg");
        data.putExtra(CameraXActivity.RESULT_REMOTE_URL, "http://127.0.0.1/files/bank.jpg");
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1/files/bank.jpg", answer.success);
        assertNull(answer.errorCode);
    }
}
