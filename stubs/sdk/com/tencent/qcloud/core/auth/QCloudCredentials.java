// Stand-in for the Tencent Cloud core library (com.tencent.qcloud:qcloud-foundation): credentials
// that sign a COS request.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {

    String getSecretId();
}
