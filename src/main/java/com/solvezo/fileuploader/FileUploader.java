package com.solvezo.fileuploader;

import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * 文件上传器，由 {@link UploaderFactory} 创建。上传以 fileKey 为对象键，结果通过 {@link FileUploadCallback} 返回。
 */
public interface FileUploader {

    void upload(File file, String fileKey, Bundle clientData, FileUploadCallback callback);

    void upload(Uri uri, String fileKey, Bundle clientData, FileUploadCallback callback);
}
