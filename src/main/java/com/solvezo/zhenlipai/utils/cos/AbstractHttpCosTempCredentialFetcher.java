package com.solvezo.zhenlipai.utils.cos;

import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP-based implementation of {@link CosTempCredentialFetcher}.
 *
 * <p>Template method pattern:
 * <ul>
 *   <li>Subclasses implement {@link #getApiUrl()}, {@link #buildParams()}</li>
 *   <li>The base handles HTTP request, response parsing, and validation in {@link #fetchCredential()}</li>
 * </ul>
 */
public abstract class AbstractHttpCosTempCredentialFetcher implements CosTempCredentialFetcher {

    private static final String TAG = "AbstractHttpCos";
    /**
     * Both timeouts are in milliseconds, giving 10 seconds each.
     */
    private static final int CONNECT_TIMEOUT = 10_000;
    private static final int READ_TIMEOUT = 10_000;

    /**
     * Subclass implements: return the full API URL for token fetching.
     */
    protected abstract String getApiUrl();

    /**
     * Subclass implements: return the business parameters for the API request.
     * Will be appended as GET query parameters.
     */
    protected abstract Map<String, String> buildParams();

    /**
     * Subclass can override: return custom HTTP headers.
     * Default: no extra headers.
     */
    protected Map<String, String> buildHeaders() {
        return Collections.emptyMap();
    }

    /**
     * Subclass can override: parse the "data" JSONObject into CosTempCredential.
     * Default implementation handles the standard COS API response format.
     */
    protected CosTempCredential parseData(JSONObject data) {
        CosTempCredential credential = new CosTempCredential();

        // Parse credentials
        JSONObject credentials = data.optJSONObject("credentials");
        if (credentials != null) {
            // Missing credential fields become empty strings, never null.
            credential.setTmpSecretId(credentials.optString("tmpSecretId", ""));
            credential.setTmpSecretKey(credentials.optString("tmpSecretKey", ""));
            credential.setSessionToken(credentials.optString("sessionToken", ""));
        }

        // Parse time fields
        credential.setStartTime(data.optLong("startTime", 0));
        credential.setExpiredTime(data.optLong("expiredTime", 0));

        // Parse service-specific fields
        credential.setBucket(data.optString("bucket", ""));
        credential.setRegion(data.optString("region", ""));
        // appId may come as a string or a number; handle both types
        String appIdStr = data.optString("app_id", "");
        // If app_id is absent, or is a number that is not positive, the id stays an empty string.
        if (appIdStr.isEmpty()) {
            long appIdNum = data.optLong("app_id", 0);
            if (appIdNum > 0) {
                appIdStr = String.valueOf(appIdNum);
            }
        }
        credential.setAppId(appIdStr);
        credential.setCosBaseUrl(ensureScheme(data.optString("cos_base_url", "")));
        credential.setPathPrefix(data.optString("path_prefix", ""));

        // Record the elapsed-realtime anchor at which the credential was received
        credential.setReceivedElapsedMs(SystemClock.elapsedRealtime());

        return credential;
    }

    /**
     * Execute the HTTP request and parse the response.
     * Does NOT handle caching — that's the manager's responsibility.
     *
     * @return CosTempCredential if successful, null if failed
     */
    @Override
    public CosTempCredential fetchCredential() {
        // Every failure returns null instead of throwing. The catch covers bad URLs, I/O errors
        // and malformed JSON.
        HttpURLConnection conn = null;
        try {
            String urlStr = buildUrlWithParams();
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            // Apply custom headers
            Map<String, String> headers = buildHeaders();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            int responseCode = conn.getResponseCode();
            // Any code other than 200, including other 2xx codes, counts as a failure.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(getLogTag(), "COS token API returned HTTP " + responseCode);
                return null;
            }

            // Read response
            String responseStr = readResponse(conn);
            JSONObject json = new JSONObject(responseStr);

            // Check status field
            int status = json.optInt("status", -1);
            if (!isSuccessStatus(status)) {
                String msg = json.optString("msg", "unknown error");
                Log.w(getLogTag(), "COS token API error: status=" + status + ", msg=" + msg);
                return null;
            }

            // Parse data
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                Log.w(getLogTag(), "COS token API returned null data");
                return null;
            }

            CosTempCredential credential = parseData(data);

            // Validate essential fields
            if (!credential.isValid()) {
                Log.w(getLogTag(), "COS token invalid (missing required fields)");
                return null;
            }

            return credential;
        } catch (Exception e) {
            Log.e(getLogTag(), "Failed to fetch COS token", e);
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Check if the API response status indicates success.
     * Default: status == 0.
     * Subclasses can override for different conventions.
     */
    protected boolean isSuccessStatus(int status) {
        return status == 0;
    }

    /**
     * Return the log tag. Subclasses can override for better identification.
     */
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
        // Example: base "a?x=1" with {k=v} gives "a?x=1&k=v", and base "a" gives "a?k=v".
        // Parameters follow the map's iteration order.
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

    private String readResponse(HttpURLConnection conn) throws Exception {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(conn.getInputStream(), "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine strips line breaks, so the lines are joined with no separator. JSON does
            // not depend on those breaks.
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
}
