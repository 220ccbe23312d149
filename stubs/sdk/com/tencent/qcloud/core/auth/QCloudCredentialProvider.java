// Stand-in for the Tencent Cloud core library (com.tencent.qcloud:qcloud-foundation): the source of
// the credentials a COS service signs with.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {

    QCloudCredentials getCredentials() throws QCloudClientException;

    void refresh() throws QCloudClientException;
}
