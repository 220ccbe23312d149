/*
 * Supplies the URL, parameters, response parsing and log tag that AbstractHttpOssStsTokenFetcher
 * needs to obtain OSS STS tokens over HTTP. The parameters are the same user and app fields the
 * COS fetcher sends, plus platform=android. parseData maps the response's data object into an
 * OssStsToken and stamps it with the time it was received.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.Context;
import android.os.SystemClock;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.oss.AbstractHttpOssStsTokenFetcher;
import com.solvezo.zhenlipai.utils.oss.OssStsToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * H5 上传 OSS STS 凭证获取器。
 * <p>
 * 继承 {@link AbstractHttpOssStsTokenFetcher}，实现：
 * <ul>
 *   <li>{@link #getApiUrl()} — 拼接基址与接口路径</li>
 *   <li>{@link #buildParams()} — 注入专属参数（platform=android）</li>
 *   <li>{@link #parseData} — 构造 OssStsToken</li>
 *   <li>{@link #getLogTag()} — 日志标签</li>
 * </ul>
 */
public class H5UploadOssStsTokenFetcher extends AbstractHttpOssStsTokenFetcher {

    private static final String TAG = "H5UploadOssStsFetcher";

    private static final String STS_API_PATH = "api/video/oss_sts_token";

    private final Context mContext;
    private final String mBaseUrl;

    /**
     * @param appContext Context
     * @param baseUrl    接口基址，例如 "https://api.example.com/"
     */
    public H5UploadOssStsTokenFetcher(Context appContext, String baseUrl) {
        // Unlike the COS fetcher, this stores the context as passed, not its application context.
        mContext = appContext;
        mBaseUrl = baseUrl;
    }

    @Override
    protected String getApiUrl() {
        String base = mBaseUrl;
        // The slash is appended only when missing, so the base and path are always joined by
        // exactly one slash.
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + STS_API_PATH;
    }

    @Override
    protected Map<String, String> buildParams() {
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(mContext);
        int uid = sp.loadIntPrefer("userId");
        String token = sp.loadStrPrefer("token");
        // A missing token becomes an empty string, so usertoken is never null.
        if (token == null) token = "";

        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(uid));
        map.put("usertoken", token);
        map.put("source", "2");
        map.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
        map.put("version", "13.6");
        map.put("app_ver_code", VideoServiceUserInfoInterceptor.sAppVerCode);
        map.put("platform", "android");
        return map;
    }

    @Override
    protected OssStsToken parseData(JSONObject data) {
        // Missing string fields become empty strings through optString, and missing numeric times
        // become 0.
        OssStsToken token = new OssStsToken();
        token.setAccessKeyId(data.optString("access_key_id"));
        token.setAccessKeySecret(data.optString("access_key_secret"));
        token.setSecurityToken(data.optString("security_token"));
        token.setBucket(data.optString("bucket"));
        token.setExpirationTime(parseIso8601(data.optString("expiration", "")));
        // server_time and expiration_ts are multiplied by 1000 into the millisecond fields, so a
        // value of 1700 is stored as 1700000; an absent value stays 0.
        token.setServerTimeMs(data.optLong("server_time", 0L) * 1000L);
        token.setExpirationTsMs(data.optLong("expiration_ts", 0L) * 1000L);
        // The elapsed-realtime clock at parse time is stored as a reference point that changes to
        // the device's wall clock do not move.
        token.setReceivedElapsedMs(SystemClock.elapsedRealtime());
        token.setEndpoint(ensureScheme(data.optString("endpoint", "")));
        return token;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
