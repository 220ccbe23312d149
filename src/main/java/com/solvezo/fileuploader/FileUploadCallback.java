package com.solvezo.fileuploader;

import android.os.Bundle;

/**
 * 上传结果回调。成功时 Bundle 中带 {@code successUrl}；失败时给出客户端异常与服务端异常（可能都为 null）。
 * 回调所在线程由具体上传器决定。
 */
public interface FileUploadCallback {

    void onUploadProgress(long currentSize, long totalSize);

    void onUploadSuccess(Bundle result);

    void onUploadFail(Bundle clientData, Exception clientException, Exception serviceException);
}
