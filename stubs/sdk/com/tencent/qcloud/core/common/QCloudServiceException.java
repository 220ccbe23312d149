// Stand-in for the Tencent Cloud core library (com.tencent.qcloud:qcloud-foundation), which no registry
// here serves: an error answered by the COS service, with its error code.
package com.tencent.qcloud.core.common;

public class QCloudServiceException extends Exception {

    private String errorCode;

    public QCloudServiceException(String message) {
        super(message);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
