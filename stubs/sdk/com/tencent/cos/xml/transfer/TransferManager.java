// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android), which no registry here
// serves: uploads a file or content Uri with one PUT Object, or above the configured size with COS's
// multipart upload (Initiate, Upload Part per slice, Complete), on a background thread.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** uploadId (resuming an earlier multipart upload) is not supported by this stand-in and must be null. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return start(bucket, cosPath, () -> new FileInputStream(srcPath));
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, Uri uri, String uploadId) {
        return start(bucket, cosPath, () -> service.getContext().getContentResolver().openInputStream(uri));
    }

    private interface Source {
        InputStream open() throws Exception;
    }

    private COSXMLUploadTask start(String bucket, String cosPath, Source source) {
        final COSXMLUploadTask task = new COSXMLUploadTask(new CosXmlRequest());
        EXECUTOR.execute(() -> {
            byte[] data;
            // The whole source is read into memory before any request goes out, and each part is
            // then cut from that array. The SDK sends a file's parts from the file itself by
            // offset.
            try (InputStream in = source.open()) {
                if (in == null) {
                    throw new IllegalArgumentException("cannot open source");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                data = out.toByteArray();
            } catch (Exception e) {
                task.finish(null, new CosXmlClientException("cannot read source: " + e.getMessage(), e), null);
                return;
            }
            try {
                String eTag;
                if (data.length <= config.divisionForUpload) {
                    eTag = service.send("PUT", bucket, cosPath, null, data)[1];
                    task.progress(data.length, data.length);
                } else {
                    eTag = multipart(bucket, cosPath, data, task);
                }
                CosXmlResult result = new CosXmlResult();
                result.httpCode = 200;
                result.eTag = eTag;
                result.accessUrl = service.getConfig().getObjectUrl(bucket, cosPath);
                task.finish(result, null, null);
            } catch (CosXmlClientException e) {
                task.finish(null, e, null);
            } catch (CosXmlServiceException e) {
                task.finish(null, null, e);
            }
        });
        return task;
    }

    private String multipart(String bucket, String cosPath, byte[] data, COSXMLUploadTask task)
            throws CosXmlClientException, CosXmlServiceException {
        String init = service.send("POST", bucket, cosPath, "uploads", new byte[0])[0];
        String uploadId = CosXmlService.xmlValue(init, "UploadId", null);
        if (uploadId == null) {
            throw new CosXmlClientException("no UploadId in answer", null);
        }
        long slice = Math.max(1, config.sliceSizeForUpload);
        StringBuilder complete = new StringBuilder("<CompleteMultipartUpload>");
        int part = 0;
        for (int off = 0; off < data.length; off += (int) slice) {
            part++;
            byte[] chunk = Arrays.copyOfRange(data, off, (int) Math.min(data.length, off + slice));
            String eTag = service.send("PUT", bucket, cosPath,
                    "partNumber=" + part + "&uploadId=" + uploadId, chunk)[1];
            complete.append("<Part><PartNumber>").append(part).append("</PartNumber><ETag>")
                    .append(eTag).append("</ETag></Part>");
            task.progress(Math.min(data.length, off + slice), data.length);
        }
        complete.append("</CompleteMultipartUpload>");
        String done = service.send("POST", bucket, cosPath, "uploadId=" + uploadId,
                complete.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8))[0];
        return CosXmlService.xmlValue(done, "ETag", null);
    }
}
