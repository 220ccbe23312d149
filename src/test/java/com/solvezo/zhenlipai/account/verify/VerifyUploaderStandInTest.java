/*
 * Uploads files through VerifyUploader as a logged-in user, against a BackendStandIn that issues
 * credentials and a StorageStandIn that stores the bytes. setUp adds a user and saves its id and
 * token in SharedPreferenceUtil. It also points the OSS and COS endpoints at storage through
 * system properties, clears both credential caches and registers one fetcher for each that calls
 * the backend. upload writes the bytes to a cache file, calls VerifyUploader.upload and polls the
 * main looper until the Result callback records success or failure. The tests then download the
 * URL, compare bytes and check how many token fetches storage counted.
 */
package com.solvezo.zhenlipai.account.verify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solvezo.fileuploader.uploaders.DoctorIpCosTempCredentialFetcher;
import com.solvezo.fileuploader.uploaders.H5UploadOssStsTokenFetcher;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.utils.cos.CosCredentialManager;
import com.solvezo.zhenlipai.utils.oss.OssEndpoint;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;
import com.tencent.cos.xml.CosXmlServiceConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.StorageStandIn;

/**
 * A logged-in user's verification recording goes up through VerifyUploader, by COS and by OSS,
 * with credentials from the backend stand-in's token endpoints, and comes back from the URL.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyUploaderStandInTest {

    private BackendStandIn backend;
    private StorageStandIn storage;
    private Context context;

    /**
     * Keeps the last outcome. Both onSuccess and onFailure set done, which is what the polling
     * loop in upload waits for; progress is ignored.
     */
    private static final class Result implements VerifyUploader.Callback {
        String url;
        String objectKey;
        String failure;
        boolean done;

        @Override
        public void onProgress(float ratio) {
        }

        @Override
        public void onSuccess(String url, String objectKey) {
            this.url = url;
            this.objectKey = objectKey;
            done = true;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        storage = StorageStandIn.start(0);
        // The tests read token fetch counts from storage, so the backend is installed onto storage
        // before any upload.
        backend = BackendStandIn.start(0).install(storage);
        BackendStandIn.User user = backend.addUser("doctor", "secret", "13800000000");
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(context);
        // withoutLoginNoCredentialIsHandedOut overwrites the token saved here, which shows that
        // handing out credentials depends on it.
        sp.save("userId", (int) user.id);
        sp.save("token", backend.issueToken(user));
        System.setProperty(OssEndpoint.PROPERTY, storage.ossEndpoint());
        System.setProperty(CosXmlServiceConfig.ENDPOINT_PROPERTY, storage.cosEndpoint());
        // Both singletons may hold credentials from an earlier test's servers, so they are cleared
        // before this test's fetchers are registered.
        CosCredentialManager.getInstance().invalidateAll();
        OssStsTokenManager.getInstance().invalidateAll();
        // The COS fetcher goes under "verify_cos" and the OSS fetcher under
        // ContractOssUtils.BIZ_CONTRACT; uploads of type "cos" and "oss" are expected to reach
        // them there.
        CosCredentialManager.getInstance().registerFetcher("verify_cos",
                new DoctorIpCosTempCredentialFetcher(context, backend.baseUrl()));
        OssStsTokenManager.getInstance().registerFetcher(ContractOssUtils.BIZ_CONTRACT,
                new H5UploadOssStsTokenFetcher(context, backend.baseUrl()));
    }

    @After
    public void tearDown() {
        System.clearProperty(OssEndpoint.PROPERTY);
        System.clearProperty(CosXmlServiceConfig.ENDPOINT_PROPERTY);
        backend.stop();
        storage.stop();
    }

    @Test
    public void videoGoesUpByCos() throws Exception {
        byte[] data = randomBytes(20_000);
        Result result = upload(data, "cos");
        assertNull(result.failure);
        assertTrue(result.objectKey, result.objectKey.startsWith(VerifyConstants.KEY_PREFIX_VIDEO + "/"));
        assertArrayEquals(data, get(result.url));
        // One upload must cost exactly one COS credential fetch.
        assertEquals(1, storage.cosTokenFetches());
    }

    @Test
    public void videoGoesUpByOss() throws Exception {
        byte[] data = randomBytes(20_000);
        Result result = upload(data, "oss");
        assertNull(result.failure);
        assertTrue(result.objectKey, result.objectKey.startsWith("verify/video/android/"));
        assertArrayEquals(data, get(result.url));
        assertEquals(1, storage.ossTokenFetches());
    }

    @Test
    public void withoutLoginNoCredentialIsHandedOut() throws Exception {
        // With an invalid token, the upload must fail with this message, and storage must count no
        // COS token fetch at all.
        SharedPreferenceUtil.getInstance(context).save("token", "not-a-token");
        Result result = upload(randomBytes(1_000), "cos");
        assertEquals("获取上传凭证失败，请重试", result.failure);
        assertEquals(0, storage.cosTokenFetches());
    }

    private Result upload(byte[] data, String type) throws Exception {
        // The file name depends only on type, so two uploads of one type write to the same cache
        // file.
        File file = new File(context.getCacheDir(), "verify-" + type + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        Result result = new Result();
        VerifyUploader.upload(context, file, true, type, result);
        // 30 seconds in nanoseconds; nanoTime is used because it does not jump when the wall clock
        // changes.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!result.done && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs anything posted just after the callback set done.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no callback", result.done);
        return result;
    }

    private static byte[] randomBytes(int size) {
        byte[] data = new byte[size];
        // Seeding Random with the size makes the data the same on every run, so a failure repeats.
        new Random(size).nextBytes(data);
        return data;
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
