/*
 * Drives ModalAudioVerifyActivity end to end under Robolectric against a StorageStandIn server
 * that each test starts and stops. setUp points OssEndpoint at that server through a system
 * property, clears cached tokens and registers an H5UploadOssStsTokenFetcher under
 * ContractOssUtils.BIZ_CONTRACT. It also grants the microphone permission so recording starts
 * without a prompt. recordAndUpload writes known bytes into the recorder's output file, taps done,
 * polls until the activity finishes and parses the returned JSON, and each test then downloads the
 * stored URL and compares bytes.
 */
package com.solvezo.zhenlipai.account.verify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.result.ActivityResult;

import com.solvezo.fileuploader.uploaders.H5UploadOssStsTokenFetcher;
import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.utils.oss.OssEndpoint;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StorageStandIn;

/**
 * A voice verification records, uploads the recording ("oss") to the storage stand-in and returns
 * a result JSON holding the stored file's URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ModalAudioVerifyUploadTest {

    private StorageStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StorageStandIn.start(0);
        System.setProperty(OssEndpoint.PROPERTY, standIn.ossEndpoint());
        // The singleton may still hold tokens from an earlier test whose server has stopped, so
        // they are cleared before this test's fetcher is registered.
        OssStsTokenManager.getInstance().invalidateAll();
        OssStsTokenManager.getInstance().registerFetcher(ContractOssUtils.BIZ_CONTRACT,
                new H5UploadOssStsTokenFetcher(RuntimeEnvironment.getApplication(), standIn.baseUrl()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // The property is global to the JVM, so it is cleared to keep later tests from using this
        // test's endpoint.
        System.clearProperty(OssEndpoint.PROPERTY);
        standIn.stop();
    }

    @Test
    public void recordedVoiceIsUploadedAndItsUrlReturned() throws Exception {
        byte[] audio = new byte[6000];
        for (int i = 0; i < audio.length; i++) {
            // (byte)(i * 31) wraps into a changing pattern: i = 9 gives 279, which truncates to
            // 23. A shuffled or truncated upload therefore fails assertArrayEquals.
            audio[i] = (byte) (i * 31);
        }
        // The options use camelCase keys; the next test sends the same options under snake_case
        // keys.
        JSONObject result = recordAndUpload(new JSONObject()
                .put("readText", "3 8 5 1").put("uploadType", "oss").put("userId", "u42"), audio);
        assertEquals(0, result.getInt("code"));
        JSONObject data = result.getJSONObject("data");
        assertEquals("audio", data.getString("type"));
        assertEquals("u42", data.getString("userId"));
        assertTrue(data.getString("objectKey").startsWith("verify/audio/android/"));
        String url = data.getString("url");
        assertTrue(url, url.startsWith(standIn.ossEndpoint()));
        assertArrayEquals(audio, get(url));
    }

    @Test
    public void uploadTypeUnderItsSnakeCaseKey_sendsTheVoiceToOss() throws Exception {
        // All-zero bytes are enough here, since only the spelling of the option keys differs.
        byte[] audio = new byte[3000];
        JSONObject result = recordAndUpload(new JSONObject()
                .put("read_text", "3 8 5 1").put("upload_type", "oss").put("user_id", "u42"), audio);
        String url = result.getJSONObject("data").getString("url");
        assertTrue(url, url.startsWith(standIn.ossEndpoint()));
        assertArrayEquals(audio, get(url));
    }

    /** Records with these options, leaves the audio as the microphone's recording, stops and returns the result. */
    private static JSONObject recordAndUpload(JSONObject options, byte[] audio) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModalAudioVerifyActivity.class);
        intent.putExtra(BiometricVerifyLauncher.EXTRA_OPTIONS, options.toString());
        ModalAudioVerifyActivity activity = Robolectric.buildActivity(ModalAudioVerifyActivity.class, intent)
                .setup().get();

        // Recording started at once. Robolectric's MediaRecorder writes no bytes: put the audio the
        // microphone would have recorded into the output file.
        File out = new File(outputPathOf(activity));
        // The path comes from the recorder by reflection, and overwriting that file makes these
        // exact bytes the ones uploaded.
        try (FileOutputStream fos = new FileOutputStream(out)) {
            fos.write(audio);
        }

        activity.findViewById(R.id.btn_done).performClick(); // 停止 → upload
        // The upload runs on its own thread and posts its answer to the main looper.
        long deadline = System.currentTimeMillis() + 30_000;
        // Polls every 50 ms for up to 30 seconds, idling the main looper each time so the posted
        // result is handled; the assertion after the loop fails if the deadline came first.
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("finished", activity.isFinishing());

        // readResult takes the activity's result code and intent, wrapped as an ActivityResult,
        // and returns the JSON text.
        return new JSONObject(BiometricVerifyLauncher.readResult(
                new ActivityResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent())));
    }

    private static String outputPathOf(ModalAudioVerifyActivity activity) throws Exception {
        // Reads the private mRecorder field, then that object's mCurrentPath field declared on
        // AudioRecorderCompat; renaming either field breaks this at run time, not at compile time.
        Field recorderField = ModalAudioVerifyActivity.class.getDeclaredField("mRecorder");
        recorderField.setAccessible(true);
        Object recorder = recorderField.get(activity);
        Field pathField = AudioRecorderCompat.class.getDeclaredField("mCurrentPath");
        pathField.setAccessible(true);
        return (String) pathField.get(recorder);
    }

    /**
     * The loop stops at end of stream (-1), and the body comes back as raw bytes to compare with
     * what was written.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
