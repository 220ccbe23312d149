/*
 * Turns a Retrofit callback for CommonResponse-wrapped replies into three VideoNetworkCallback
 * outcomes. A successful HTTP reply with status 0 passes its data to onServiceSuccess, and any
 * other status goes to onStatusError with the server message. A non-2xx reply or a transport
 * failure goes to onNetworkError. Every listener call is skipped when the listener is null.
 */
package com.solvezo.zhenlipai.common.model;

import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.doctorip.BuildConfig;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonCallback<DT>
        implements Callback<CommonResponse<DT>> {
    /**
     * These are negative, so they cannot clash with the HTTP codes also passed to onNetworkError;
     * only ERROR_NETWORK_ERROR is used here.
     */
    public static final int ERROR_NETWORK_ERROR = -1;
    public static final int ERROR_NO_SERVICE = -2;
    public static final int ERROR_NO_NETWORK = -3;
    
    private final VideoNetworkCallback<DT> mCallback;

    public CommonCallback(VideoNetworkCallback<DT> callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Call<CommonResponse<DT>> call, Response<CommonResponse<DT>> response) {
        if (response.isSuccessful()) {
            CommonResponse<DT> commonResponse = response.body();
            // A successful reply with a null body reaches no listener method.
            if (commonResponse != null) {
                int status = commonResponse.getStatus();
                // For example, status 5 with message "m" becomes onStatusError(5, "m").
                if (status == 0) {
                    DT data = commonResponse.getData();
                    if (mCallback != null) {
                        mCallback.onServiceSuccess(data);
                    }
                } else {
                    String message = commonResponse.getMessage();
                    if (mCallback != null) {
                        mCallback.onStatusError(status, message);
                    }
                }
            }
        } else {
            int code = response.code();
            String message = response.message();
            ResponseBody body = response.errorBody();
            if (body != null) {
                String errorBody = null;
                try {
                    // string() reads the whole body, and an IOException leaves errorBody null so
                    // the code and message are still reported.
                    errorBody = body.string();
                } catch (IOException e) {
                    // unreadable error body: report the error without it
                }
                if (mCallback != null) {
                    mCallback.onNetworkError(code, message, errorBody);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onNetworkError(code, message, null);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<CommonResponse<DT>> call, Throwable t) {
        if (BuildConfig.VMLOG_ENABLED) {
            t.printStackTrace();
        }
        // The exception's message stands in for an HTTP reason phrase.
        int statusCode = ERROR_NETWORK_ERROR;
        if (mCallback != null) {
            mCallback.onNetworkError(statusCode, t.getMessage(), null);
        }
    }

}
