/*
 * A no-op VideoNetworkCallback that callers may extend, overriding only the outcomes they handle.
 */
package com.solvezo.zhenlipai.common.model;

public class EmptyVideoNetworkCallback<DT> implements VideoNetworkCallback<DT> {

    @Override
    public void onServiceSuccess(DT data) {

    }

    @Override
    public void onStatusError(int status, String message) {

    }

    @Override
    public void onNetworkError(int statusCode, String message, String errorBody) {

    }
    
}
