package com.solvezo.fileuploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.sdk.android.oss.ServiceException;
import com.solvezo.fileuploader.uploaders.DoctorIpCosTempCredentialFetcher;
import com.solvezo.fileuploader.uploaders.H5UploadOssStsTokenFetcher;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.utils.cos.CosCredentialManager;
import com.solvezo.zhenlipai.utils.oss.OssEndpoint;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlServiceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StorageStandIn;

/**
 * Each uploader sends a file to the storage stand-in and the same bytes come back from the URL it
 * answers; an expired credential is fetched again; a refused upload reaches onUploadFail.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploadStandInTest {

    private StorageStandIn standIn;
    private Context context;

    /** Outcome of one upload, filled in from the uploader's callback thread. */
    private static final class Outcome implements FileUploadCallback {
        /**
         * Counted down by either callback, so await returns after the first success or failure.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile because the callbacks write these on the uploader's thread while the test
         * thread reads them after await.
         */
        volatile Bundle success;
        volatile Exception clientError;
        volatile Exception serviceError;
        volatile boolean failed;

        @Override
        public void onUploadProgress(long currentSize, long totalSize) {
        }

        @Override
        public void onUploadSuccess(Bundle result) {
            success = result;
            done.countDown();
        }

        @Override
        public void onUploadFail(Bundle clientData, Exception clientException, Exception serviceException) {
            failed = true;
            clientError = clientException;
            serviceError = serviceException;
            done.countDown();
        }

        /**
         * Blocks up to 30 s for either callback; a timeout fails the test with "no callback"
         * instead of hanging the run.
         */
        Outcome await() throws InterruptedException {
            assertTrue("no callback", done.await(30, TimeUnit.SECONDS));
            return this;
        }

        /**
         * Fails with both exceptions in the message when the upload failed; otherwise reads the
         * successUrl entry of the success bundle.
         */
        String url() {
            assertTrue("upload failed: " + clientError + " / " + serviceError, !failed);
            return success.getString("successUrl");
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        standIn = StorageStandIn.start(0);
        // The endpoints are passed as system properties under the keys OssEndpoint and
        // CosXmlServiceConfig define; tearDown clears them so they do not carry over into other
        // test classes.
        System.setProperty(OssEndpoint.PROPERTY, standIn.ossEndpoint());
        System.setProperty(CosXmlServiceConfig.ENDPOINT_PROPERTY, standIn.cosEndpoint());
        CosCredentialManager.getInstance().invalidateAll();
        OssStsTokenManager.getInstance().invalidateAll();
    }

    @After
    public void tearDown() {
        System.clearProperty(OssEndpoint.PROPERTY);
        System.clearProperty(CosXmlServiceConfig.ENDPOINT_PROPERTY);
        standIn.stop();
    }

    @Test
    public void aliOssStsUploadIsServedBackAtItsUrl() throws Exception {
        OssStsTokenManager.getInstance().registerFetcher(UploaderFactory.BIZ_H5_UPLOAD,
                new H5UploadOssStsTokenFetcher(context, standIn.baseUrl()));
        byte[] data = randomBytes(40_000);
        FileUploader uploader = UploaderFactory.createUploader(UploaderFactory.UPLOADER_TYPE_ALI_OSS, context,
                UploaderFactory.getDefaultUploaderInfo());
        Outcome outcome = new Outcome();
        uploader.upload(writeFile("ali.bin", data), "h5/ali.bin", null, outcome);
        String url = outcome.await().url();
        assertTrue(url, url.startsWith(standIn.ossEndpoint()));
        assertArrayEquals(data, get(url));
    }

    @Test
    public void tencentCosUploadInSlicesIsServedBackAtItsUrl() throws Exception {
        CosCredentialManager.getInstance().registerFetcher("cos_slices",
                new DoctorIpCosTempCredentialFetcher(context, standIn.baseUrl()));
        byte[] data = randomBytes(3 * 1024 * 1024 + 123); // over 2 MB: multipart upload in 1 MB slices
        Bundle args = new Bundle();
        args.putString("bn", "cos_slices");
        FileUploader uploader = UploaderFactory.createUploader(UploaderFactory.UPLOADER_TYPE_TENCENT_COS, context, args);
        Outcome outcome = new Outcome();
        uploader.upload(writeFile("cos.bin", data), "verify/cos.bin", null, outcome);
        String url = outcome.await().url();
        // The COS URL is built as endpoint/bucket/key, so the key verify/cos.bin appears in it
        // unchanged.
        assertEquals(standIn.cosEndpoint() + "/" + StorageStandIn.COS_BUCKET + "/verify/cos.bin", url);
        assertArrayEquals(data, get(url));
    }

    @Test
    public void qiniuUploadIsServedBackAtItsUrl() throws Exception {
        byte[] data = randomBytes(10_000);
        Bundle args = new Bundle();
        // Qiniu takes its upload token, upload URL and download domain straight from the args
        // bundle; no credential fetcher is registered.
        args.putString("tk", standIn.qiniuToken());
        args.putString("ep", standIn.qiniuUploadUrl());
        args.putString("uup", standIn.qiniuDomain());
        FileUploader uploader = UploaderFactory.createUploader(UploaderFactory.UPLOADER_TYPE_QINIU, context, args);
        Outcome outcome = new Outcome();
        uploader.upload(writeFile("qiniu.bin", data), "q/qiniu.bin", null, outcome);
        assertArrayEquals(data, get(outcome.await().url()));
    }

    @Test
    public void multipartUploadIsServedBackAtItsUrl() throws Exception {
        byte[] data = randomBytes(10_000);
        Bundle args = new Bundle();
        args.putString("ep", standIn.multipartUploadUrl());
        FileUploader uploader = UploaderFactory.createUploader(UploaderFactory.UPLOADER_TYPE_MULTIPART_POST, context, args);
        // clientData goes in with the upload; here it only carries a biz value, and the test
        // checks just the bytes served back.
        Bundle clientData = new Bundle();
        clientData.putString("biz", "test");
        Outcome outcome = new Outcome();
        uploader.upload(writeFile("form.bin", data), "m/form.bin", clientData, outcome);
        assertArrayEquals(data, get(outcome.await().url()));
    }

    @Test
    public void expiredCosCredentialIsFetchedAgain() throws Exception {
        CosCredentialManager.getInstance().registerFetcher("cos_expiry",
                new DoctorIpCosTempCredentialFetcher(context, standIn.baseUrl()));
        Bundle args = new Bundle();
        args.putString("bn", "cos_expiry");
        FileUploader uploader = UploaderFactory.createUploader(UploaderFactory.UPLOADER_TYPE_TENCENT_COS, context, args);
        File file = writeFile("expiry.bin", randomBytes(5_000));

        // The first upload fetches one credential (count 1), which the manager then holds under
        // cos_expiry.
        Outcome first = new Outcome();
        uploader.upload(file, "expiry/1.bin", null, first);
        first.await().url();
        assertEquals(1, standIn.cosTokenFetches());

        // The stand-in now answers ExpiredToken for the credential the app still holds: the uploader
        // drops it, fetches a new one and succeeds with it.
        standIn.expireIssuedTokens();
        Outcome second = new Outcome();
        uploader.upload(file, "expiry/2.bin", null, second);
        // A count of 2 means exactly one refetch. The same file uploaded under a second key must
        // read back the same bytes as expiry/1.bin.
        String url = second.await().url();
        assertEquals(2, standIn.cosTokenFetches());
        assertArrayEquals(get(standIn.cosEndpoint() + "/" + StorageStandIn.COS_BUCKET + "/expiry/1.bin"), get(url));
    }

    @Test
    public void expiredOssTokenIsFetchedAgain() throws Exception {
        OssStsTokenManager.getInstance().registerFetcher(ContractOssUtils.BIZ_CONTRACT,
                new H5UploadOssStsTokenFetcher(context, standIn.baseUrl()));
        byte[] first = randomBytes(2_000);
        // ContractOssUtils returns the URL from the call itself, with no callback: endpoint plus
        // key, so ossEndpoint + "/contracts/c1.bin".
        String url = ContractOssUtils.uploadFileToOSSWithKey(context, writeFile("c1.bin", first), "contracts/c1.bin", true);
        assertEquals(standIn.ossEndpoint() + "/contracts/c1.bin", url);
        assertArrayEquals(first, get(url));
        assertEquals(1, standIn.ossTokenFetches());

        standIn.expireIssuedTokens();
        byte[] second = randomBytes(2_000);
        url = ContractOssUtils.uploadFileToOSSWithKey(context, writeFile("c2.bin", second), "contracts/c2.bin", true);
        assertArrayEquals(second, get(url));
        assertEquals(2, standIn.ossTokenFetches());
    }

    @Test
    public void refusedUploadReachesTheFailureCallback() throws Exception {
        CosCredentialManager.getInstance().registerFetcher("cos_refused",
                new DoctorIpCosTempCredentialFetcher(context, standIn.baseUrl()));
        standIn.setRefuseUploads(true);
        Bundle args = new Bundle();
        args.putString("bn", "cos_refused");
        FileUploader uploader = UploaderFactory.createUploader(UploaderFactory.UPLOADER_TYPE_TENCENT_COS, context, args);
        Outcome outcome = new Outcome();
        uploader.upload(writeFile("refused.bin", randomBytes(1_000)), "refused.bin", null, outcome);
        outcome.await();
        assertTrue(outcome.failed);
        assertNull(outcome.success);
        assertTrue(outcome.serviceError instanceof CosXmlServiceException);
        assertEquals("AccessDenied", ((CosXmlServiceException) outcome.serviceError).getErrorCode());
        assertNull(standIn.object("/cos/" + StorageStandIn.COS_BUCKET + "/refused.bin"));
    }

    @Test
    public void refusedAliUploadReachesTheFailureCallback() throws Exception {
        OssStsTokenManager.getInstance().registerFetcher(UploaderFactory.BIZ_H5_UPLOAD,
                new H5UploadOssStsTokenFetcher(context, standIn.baseUrl()));
        // The same refusal on the Ali OSS path arrives as an OSS ServiceException with code
        // AccessDenied.
        standIn.setRefuseUploads(true);
        FileUploader uploader = UploaderFactory.createUploader(UploaderFactory.UPLOADER_TYPE_ALI_OSS, context,
                UploaderFactory.getDefaultUploaderInfo());
        Outcome outcome = new Outcome();
        uploader.upload(writeFile("refused-ali.bin", randomBytes(1_000)), "h5/refused.bin", null, outcome);
        outcome.await();
        assertTrue(outcome.failed);
        assertTrue(outcome.serviceError instanceof ServiceException);
        assertEquals("AccessDenied", ((ServiceException) outcome.serviceError).getErrorCode());
        assertEquals(1, standIn.ossTokenFetches()); // not an auth error: no second token, no retry
    }

    /**
     * Writes into the app's cache dir, replacing any file of that name, and returns the file for
     * the uploader.
     */
    private File writeFile(String name, byte[] data) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Seeded with the size, so a given size gives the same bytes on every run. For example, both 2
     * 000-byte contract files in the OSS expiry test get identical content.
     */
    private static byte[] randomBytes(int size) {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }

    /**
     * Reads the whole body in 8 KB chunks until read returns -1 (or 0). getInputStream throws on
     * an error status, so a missing object fails before the 200 check.
     */
    private static byte[] get(String url) throws Exception {
        assertNotNull(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            assertEquals(200, conn.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
