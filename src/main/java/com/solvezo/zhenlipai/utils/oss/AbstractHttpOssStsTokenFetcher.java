package com.solvezo.zhenlipai.utils.oss;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * HTTP-based implementation of {@link OssStsTokenFetcher}, the OSS counterpart of
 * {@code AbstractHttpCosTempCredentialFetcher}.
 *
 * <p>Template method pattern:
 * <ul>
 *   <li>Subclasses implement {@link #getApiUrl()}, {@link #buildParams()}, {@link #parseData(JSONObject)}</li>
 *   <li>The base handles HTTP request, response parsing, and validation in {@link #fetchToken()}</li>
 * </ul>
 */
public abstract class AbstractHttpOssStsTokenFetcher implements OssStsTokenFetcher {

    private static final String TAG = "AbstractHttpOss";
    private static final int CONNECT_TIMEOUT = 10_000;
    private static final int READ_TIMEOUT = 10_000;

    /**
     * Subclass implements: return the full API URL for token fetching.
     */
    protected abstract String getApiUrl();

    /**
     * Subclass implements: return the business parameters, appended as GET query parameters.
     */
    protected abstract Map<String, String> buildParams();

    /**
     * Subclass implements: build the token from the "data" JSONObject of the answer.
     */
    protected abstract OssStsToken parseData(JSONObject data);

    /**
     * Subclass can override: return custom HTTP headers. Default: no extra headers.
     */
    protected Map<String, String> buildHeaders() {
        return Collections.emptyMap();
    }

    /**
     * Execute the HTTP request and parse the response. Does NOT handle caching — that's the
     * manager's responsibility.
     *
     * @return OssStsToken if successful, null if failed
     */
    @Override
    public OssStsToken fetchToken() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(buildUrlWithParams());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            for (Map.Entry<String, String> entry : buildHeaders().entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(getLogTag(), "OSS STS API returned HTTP " + responseCode);
                return null;
            }

            JSONObject json = new JSONObject(readResponse(conn));
            int status = json.optInt("status", -1);
            if (!isSuccessStatus(status)) {
                Log.w(getLogTag(), "OSS STS API error: status=" + status + ", msg=" + json.optString("msg", "unknown error"));
                return null;
            }

            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                Log.w(getLogTag(), "OSS STS API returned null data");
                return null;
            }

            OssStsToken token = parseData(data);
            if (token == null || isEmpty(token.getAccessKeyId()) || isEmpty(token.getAccessKeySecret())
                    || isEmpty(token.getSecurityToken())) {
                Log.w(getLogTag(), "OSS STS token invalid (missing required fields)");
                return null;
            }
            return token;
        } catch (Exception e) {
            Log.e(getLogTag(), "Failed to fetch OSS STS token", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Check if the API response status indicates success. Default: status == 0.
     */
    protected boolean isSuccessStatus(int status) {
        return status == 0;
    }

    protected String getLogTag() {
        return TAG;
    }

    /**
     * Build the full URL with GET query params.
     */
    protected String buildUrlWithParams() {
        String baseUrl = getApiUrl();
        Map<String, String> params = buildParams();
        if (params.isEmpty()) {
            return baseUrl;
        }
        StringBuilder sb = new StringBuilder(baseUrl);
        sb.append(baseUrl.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
            first = false;
        }
        return sb.toString();
    }

    /**
     * Ensure a URL string has a scheme prefix. Prepend "https://" if missing.
     */
    protected String ensureScheme(String url) {
        if (url.isEmpty()) return url;
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        return "https://" + url;
    }

    /**
     * Parse an ISO 8601 UTC time such as "2026-01-01T08:00:00Z" (fractional seconds allowed) to
     * epoch milliseconds; 0 when empty or unreadable.
     */
    protected long parseIso8601(String text) {
        if (text == null || text.isEmpty()) {
            return 0L;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (Exception ignore) {
                // try the next form
            }
        }
        return 0L;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private String readResponse(HttpURLConnection conn) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
}
