// Stand-in for the Tencent Cloud core library (com.tencent.qcloud:qcloud-foundation): credentials
// with a validity period.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {

    String getSecretKey();

    /** True while the current time (epoch seconds) lies inside the key's validity period. */
    boolean isValid();
}
