/*
 * Supplies the endpoint URL, request parameters and log tag that
 * AbstractHttpCosTempCredentialFetcher needs to request COS temporary credentials over HTTP. The
 * parameters combine the stored user id and session token from SharedPreferenceUtil with fixed
 * source and version values and the app type and version code held by
 * VideoServiceUserInfoInterceptor.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.cos.AbstractHttpCosTempCredentialFetcher;

import java.util.HashMap;
import java.util.Map;

/**
 * DoctorIp COS STS 凭证获取器。
 * <p>
 * 继承 {@link AbstractHttpCosTempCredentialFetcher}，实现：
 * <ul>
 *   <li>{@link #getApiUrl()} — 拼接基址与接口路径</li>
 *   <li>{@link #buildParams()} — 注入鉴权与业务参数</li>
 *   <li>{@link #getLogTag()} — 日志标签</li>
 * </ul>
 */
public class DoctorIpCosTempCredentialFetcher extends AbstractHttpCosTempCredentialFetcher {

    private static final String TAG = "DoctorIpCosFetcher";

    private static final String COS_TOKEN_API_PATH = "api/pc/cos/token";

    private final Context mContext;
    private final String mBaseUrl;

    /**
     * @param appContext     Context（内部调用 getApplicationContext()）
     * @param baseUrl        接口基址，例如 "https://api.example.com/"
     */
    public DoctorIpCosTempCredentialFetcher(Context appContext, String baseUrl) {
        // Only the application context is kept, and buildParams later reads preferences through
        // it.
        mContext = appContext.getApplicationContext();
        mBaseUrl = baseUrl;
    }

    @Override
    protected String getApiUrl() {
        String base = mBaseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + COS_TOKEN_API_PATH;
    }

    @Override
    protected Map<String, String> buildParams() {
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(mContext);
        int uid = sp.loadIntPrefer("userId");
        String token = sp.loadStrPrefer("token");
        // A missing token is sent as an empty string, so the usertoken value is never null.
        if (token == null) token = "";

        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(uid));
        map.put("usertoken", token);
        map.put("source", "2");
        map.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
        map.put("version", "13.6");
        map.put("app_ver_code", VideoServiceUserInfoInterceptor.sAppVerCode);
        return map;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
