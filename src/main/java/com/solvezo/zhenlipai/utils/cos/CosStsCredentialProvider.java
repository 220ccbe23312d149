/*
 * Supplies Tencent COS SDK session credentials built from the temporary credential that
 * CosCredentialManager caches or fetches for one service name.
 */
package com.solvezo.zhenlipai.utils.cos;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * STS credential provider backed by {@link CosCredentialManager}.
 *
 * <p>{@code fetchNewCredentials()} delegates to
 * {@link CosCredentialManager#getCredential(String)} for the configured service.
 */
public class CosStsCredentialProvider extends BasicLifecycleCredentialProvider {

    /**
     * Service name used as the key in CosCredentialManager; a fetcher must be registered under it
     * for any credential to be found.
     */
    private final String mBizName;

    public CosStsCredentialProvider(String bizName) {
        mBizName = bizName;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        CosCredentialManager mgr = CosCredentialManager.getInstance();
        // Returns the cached credential unless it has expired, and otherwise fetches a new one.
        // Null means no fetcher is registered or the fetch failed.
        CosTempCredential credential = mgr.getCredential(mBizName);

        if (credential == null) {
            // A null credential becomes the SDK's client exception, naming the service that
            // failed.
            throw new QCloudClientException(
                    "Failed to get COS token for bizName: " + mBizName);
        }

        // Start and expiry times are passed on in the form the token API returned them.
        return new SessionQCloudCredentials(
                credential.getTmpSecretId(),
                credential.getTmpSecretKey(),
                credential.getSessionToken(),
                credential.getStartTime(),
                credential.getExpiredTime());
    }
}
