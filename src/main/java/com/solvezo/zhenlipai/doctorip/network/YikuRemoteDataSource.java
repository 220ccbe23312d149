/*
 * Builds each login or SMS-code request and queues it on the YikuService, which is fetched from
 * YikuServiceFactory on every call. The two login calls and the config call report through
 * CommonCallback. The V3 code request reads the raw Retrofit response itself, because that answer
 * has no status envelope. A null callback is tolerated by both of the methods that wrap it here.
 */
package com.solvezo.zhenlipai.doctorip.network;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.network.resp.DipUserToken;
import com.solvezo.zhenlipai.doctorip.network.resp.VerifyCodeConfig;
import com.solvezo.zhenlipai.doctorip.network.resp.VerifyCodeResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static entry points of the login screen over YikuService: account login, SMS-code login and
 * the two steps of requesting an SMS code. Results come back through the callback on the main
 * thread.
 */
public class YikuRemoteDataSource {

    private YikuRemoteDataSource() {
    }

    public static void loginWithAccount(Context context, String userName, String password,
                                        VideoNetworkCallback<DipUserToken> callback) {
        // The map keys are the form names the account login endpoint receives; values are put in
        // as given, including null.
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        YikuServiceFactory.getYikuService().loginAccount(map).enqueue(new CommonCallback<>(callback));
    }

    public static void loginWithCode(Context context, String phone, String code,
                                     VideoNetworkCallback<DipUserToken> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        YikuServiceFactory.getYikuService().loginWithCode(map).enqueue(new CommonCallback<>(callback));
    }

    /**
     * The server sends the config as a JSON text in "data"; it reaches the callback parsed. A text
     * that is no JSON object is reported as a status error.
     */
    public static void getVerifyCodeConfig(Context context, VideoNetworkCallback<VerifyCodeConfig> callback) {
        // The service returns the config as a String, so an inner callback parses it before the
        // caller sees it and passes status and network errors through unchanged.
        YikuServiceFactory.getYikuService().getVerifyCodeConfig().enqueue(new CommonCallback<>(new VideoNetworkCallback<String>() {
            @Override
            public void onServiceSuccess(String data) {
                // A null data text reaches the caller as a success with a null config, not as an
                // error.
                VerifyCodeConfig config = null;
                if (data != null) {
                    try {
                        JSONObject object = new JSONObject(data);
                        config = new VerifyCodeConfig();
                        // optString with a null fallback leaves a setting null when its key is
                        // missing, so the JSON object {} gives a config with all three settings
                        // null.
                        config.setInterfaceName(object.optString("interface_name", null));
                        config.setParam1(object.optString("param1", null));
                        config.setParam2(object.optString("param2", null));
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onStatusError(CommonResponse.STATUS_FAIL, "短信配置无效");
                        }
                        // Returning here means the caller gets only the status error, never a
                        // success as well.
                        return;
                    }
                }
                if (callback != null) {
                    callback.onServiceSuccess(config);
                }
            }

            @Override
            public void onStatusError(int status, String message) {
                if (callback != null) {
                    callback.onStatusError(status, message);
                }
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                if (callback != null) {
                    callback.onNetworkError(statusCode, message, errorBody);
                }
            }
        }));
    }

    /**
     * The answer has no envelope: a successful HTTP answer goes to onServiceSuccess as it is (the
     * caller checks its status), anything else is a network error.
     */
    public static void requestVerifyCodeV3(Context context, String encryptedParams,
                                           VideoNetworkCallback<VerifyCodeResult> callback) {
        YikuServiceFactory.getYikuService().getVerifyCodeV3(encryptedParams).enqueue(new Callback<VerifyCodeResult>() {
            @Override
            public void onResponse(Call<VerifyCodeResult> call, Response<VerifyCodeResult> response) {
                if (callback == null) {
                    return;
                }
                // A 2xx answer passes its body on as is, which may be null for an empty body; any
                // other code is passed on with the HTTP code and message.
                if (response.isSuccessful()) {
                    callback.onServiceSuccess(response.body());
                } else {
                    callback.onNetworkError(response.code(), response.message(), null);
                }
            }

            @Override
            public void onFailure(Call<VerifyCodeResult> call, Throwable t) {
                if (callback != null) {
                    // Failures such as no connection or a body that cannot be parsed arrive here
                    // and are reported as ERROR_NETWORK_ERROR with the throwable's message.
                    callback.onNetworkError(CommonCallback.ERROR_NETWORK_ERROR, t.getMessage(), null);
                }
            }
        });
    }
}
