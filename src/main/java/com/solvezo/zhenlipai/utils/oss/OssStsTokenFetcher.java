package com.solvezo.zhenlipai.utils.oss;

/**
 * Source of OSS STS tokens; null or failure handling is left to implementations.
 */
public interface OssStsTokenFetcher {

    OssStsToken fetchToken();
}
