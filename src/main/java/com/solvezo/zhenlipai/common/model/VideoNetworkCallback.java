/*
 * Receives one of three request outcomes: data, a status error, or a network error.
 */
package com.solvezo.zhenlipai.common.model;

public interface VideoNetworkCallback<T> {
    void onServiceSuccess(T data);
    void onStatusError(int status, String message);
    void onNetworkError(int statusCode, String message, String errorBody);
}
