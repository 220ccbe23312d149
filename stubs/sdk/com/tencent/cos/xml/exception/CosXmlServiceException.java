// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android): an error the COS service
// answered, read from its XML error body (Code, Message).
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudServiceException;

public class CosXmlServiceException extends QCloudServiceException {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
