// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android), which no registry here
// serves: a COS call that failed on the client side (no credentials, I/O error, unreadable file).
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
