/*
 * Turns a verification outcome into JSON strings. toJson places url, objectKey, duration, type and
 * the optional ids and extras under "data", next to a top-level code and msg. cancelJson and
 * errorJson produce the small marker objects for cancellation and failure. If building the JSON
 * throws, each method falls back to an error object or a fixed literal.
 */
package com.solvezo.zhenlipai.account.verify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResult {
    public int code;
    public String msg;
    public String url;
    public String objectKey;
    public int duration;
    public String type;
    public String userId;
    public String companyId;
    public Object extras;

    public String toJson() {
        try {
            JSONObject data = new JSONObject();
            // Null string fields become empty strings so these keys are always present; userId,
            // companyId and extras are left out entirely when null.
            data.put("url", url == null ? "" : url);
            data.put("objectKey", objectKey == null ? "" : objectKey);
            data.put("duration", duration);
            data.put("type", type == null ? "" : type);
            if (userId != null) data.put("userId", userId);
            if (companyId != null) data.put("companyId", companyId);
            if (extras != null) data.put("extras", extras);

            JSONObject root = new JSONObject();
            root.put("code", code);
            root.put("msg", msg != null ? msg : "");
            root.put("data", data);
            return root.toString();
        } catch (JSONException e) {
            // Any JSON failure replaces the whole result with an error object that carries the
            // exception message.
            return errorJson(e.getMessage());
        }
    }

    public static String cancelJson() {
        try {
            return new JSONObject().put("cancel", true).toString();
        } catch (JSONException e) {
            return "{\"cancel\":true}";
        }
    }

    public static String errorJson(String message) {
        try {
            return new JSONObject()
                    .put("error", true)
                    .put("msg", message == null ? "" : message)
                    .toString();
        } catch (JSONException ex) {
            // The fallback literal drops the message and keeps only the error flag.
            return "{\"error\":true}";
        }
    }
}
