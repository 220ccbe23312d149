// Stand-in for the Tencent Cloud core library (com.tencent.qcloud:qcloud-foundation), which no registry
// here serves: the client-side error of a COS call.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
