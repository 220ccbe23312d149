package com.solvezo.zhenlipai.utils.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * OSS STS credential provider backed by {@link OssStsTokenManager}, the OSS counterpart of
 * {@code CosStsCredentialProvider}.
 */
public class OssStsCredentialProvider extends OSSFederationCredentialProvider {

    private final String mBizName;

    public OssStsCredentialProvider(String bizName) {
        mBizName = bizName;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // Goes through the manager, so a cached token that has not expired is reused.
        OssStsToken token = OssStsTokenManager.getInstance().getToken(mBizName);
        if (token == null) {
            throw new ClientException("Failed to get OSS STS token for bizName: " + mBizName);
        }
        // OSSFederationToken takes its expiry in epoch seconds.
        long expirationMs = token.getExpirationTsMs() > 0 ? token.getExpirationTsMs() : token.getExpirationTime();
        return new OSSFederationToken(token.getAccessKeyId(), token.getAccessKeySecret(),
                token.getSecurityToken(), expirationMs / 1000L);
    }
}
