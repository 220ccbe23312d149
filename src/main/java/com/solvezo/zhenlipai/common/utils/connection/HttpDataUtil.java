/*
 * Sends key/value pairs as a UTF-8 form POST over HttpURLConnection and returns the response body
 * as text. Timeouts, connection errors and non-2xx codes are turned by error into a small JSON
 * text with status -1, so for these failures the caller gets something to parse instead of an
 * exception.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking form POSTs that answer JSON text (the older user API). Call off the main thread.
 */
public class HttpDataUtil {

    /**
     * In milliseconds, applied separately to connecting and to each wait for data.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * POSTs the parameters as a URL-encoded form and returns the response body; on a network
     * failure or an HTTP error the text {"status":-1,"msg":"..."}.
     */
    public static String getJSONData(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A pair with a null key or value is dropped, not sent as empty.
                    if (entry.getKey() == null || entry.getValue() == null) continue;
                    // Joins pairs in the map's iteration order; for example, {a=1, b=x y} gives
                    // a=1&b=x+y.
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Reading the code sends the body and waits for the answer. Any code outside 200 to
            // 299 gives the error text, and any error body the server sent is not read.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return error("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return read(in);
            }
        } catch (IOException e) {
            return error(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String error(String message) {
        // Escapes backslashes before quotes, so the backslashes added for quotes are not doubled
        // again; a null message becomes an empty one.
        String msg = message == null ? "" : message.replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"status\":-1,\"msg\":\"" + msg + "\"}";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
        // across two reads still decodes whole.
        return out.toString("UTF-8");
    }
}
