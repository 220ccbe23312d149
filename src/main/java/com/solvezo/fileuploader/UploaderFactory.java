package com.solvezo.fileuploader;

import android.content.Context;
import android.os.Bundle;

import com.solvezo.fileuploader.uploaders.AliFileUploader;
import com.solvezo.fileuploader.uploaders.MultipartUploader;
import com.solvezo.fileuploader.uploaders.QiniuUploader;
import com.solvezo.fileuploader.uploaders.TencentCosFileUploader;

/**
 * 构造文件上传器（Factory），根据上传器类型创建具体上传对象。
 * <p/>
 * 设计：
 * <ul>
 *   <li>Factory 只负责“创建对象”。</li>
 *   <li>上传器需要的参数完全由调用方通过 Bundle 传入。</li>
 * </ul>
 * 常用的 args 约定：
 * <pre>
 * aut    : String 上传器类型 = "ali_oss" / "qiniu" / "tencent_cos" / "multipart"
 * cptype : int    凭证类型 = 1（固定 AK/SK）/ 2（STS）
 * bn     : String 业务名
 * abn    : String bucket
 * ak     : String OSS API key（cptype=1 时使用）
 * sec    : String OSS API secret（cptype=1 时使用）
 * ep     : String 上传端点
 * </pre>
 */
public final class UploaderFactory {

    /**
     * Values of uploaderType understood by createUploader; they are compared exactly, so case
     * matters.
     */
    public static final String UPLOADER_TYPE_QINIU = "qiniu";
    public static final String UPLOADER_TYPE_MULTIPART_POST = "multipart";
    public static final String UPLOADER_TYPE_ALI_OSS = "ali_oss";
    /** 腾讯云 COS 上传器 */
    public static final String UPLOADER_TYPE_TENCENT_COS = "tencent_cos";

    /** 通用文件上传 */
    public static final String BIZ_H5_UPLOAD = "h5_upload";
    /** 验证相关的 COS 上传 */
    public static final String BIZ_VERIFY_COS = "verify_cos";


    private UploaderFactory() {
    }

    /**
     * 创建上传器。
     *
     * @param uploaderType 上传器类型（见 {@code UPLOADER_TYPE_*}）
     * @param context      Context
     * @param args         创建上传器所需要的参数
     * @return FileUploader 实例
     * @throws IllegalArgumentException 当 args 非法时由具体上传器抛出
     */
    public static FileUploader createUploader(String uploaderType, Context context, Bundle args) throws IllegalArgumentException {
        // The type comes from this parameter, not from the "aut" key in args. Any other value,
        // including null, falls through to the Ali OSS uploader below.
        if (UPLOADER_TYPE_ALI_OSS.equals(uploaderType)) {
            return new AliFileUploader(context, args);
        } else if (UPLOADER_TYPE_QINIU.equals(uploaderType)) {
            return new QiniuUploader(context, args);
        } else if (UPLOADER_TYPE_MULTIPART_POST.equals(uploaderType)) {
            return new MultipartUploader(context, args);
        } else if (UPLOADER_TYPE_TENCENT_COS.equals(uploaderType)) {
            return new TencentCosFileUploader(context, args);
        } else {
            // 兜底：默认使用阿里云，但必须由调用方提供正确的 args
            return new AliFileUploader(context, args);
        }
    }

    /**
     * 获取默认上传相关信息。
     */
    public static Bundle getDefaultUploaderInfo() {
        // Returns a new Bundle on each call, so callers may add keys without affecting later
        // calls. cptype 2 selects STS, which in AliFileUploader needs only abn and bn, so no ak or
        // sec is set.
        Bundle info = new Bundle();
        info.putString("aut", UPLOADER_TYPE_ALI_OSS);
        info.putInt("cptype", 2);
        info.putString("bn", BIZ_H5_UPLOAD);
        info.putString("ep", "oss-cn-beijing.aliyuncs.com");
        info.putString("abn", "meditool-sign");
        return info;
    }
}
