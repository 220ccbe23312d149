/*
 * Single-method contract through which callers obtain a CosTempCredential.
 */
package com.solvezo.zhenlipai.utils.cos;

public interface CosTempCredentialFetcher {

    CosTempCredential fetchCredential();
}
