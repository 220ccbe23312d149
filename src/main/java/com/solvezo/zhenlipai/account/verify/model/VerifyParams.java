/*
 * Builds a VerifyParams from a JSON object and accepts both camelCase and snake_case spellings for
 * most keys. fromJson relies on optStr, which returns the first non-empty string among the keys it
 * is given, and on optInt, which reads the first key that is present.
 */
package com.solvezo.zhenlipai.account.verify.model;

import org.json.JSONObject;

public class VerifyParams {
    public String title;
    public String tip;
    public String readText;
    public String bizName;
    public String uploadType;
    public int maxDuration;
    public String userId;
    public String companyId;
    public String token;
    public Object extras;

    public static VerifyParams fromJson(JSONObject json) {
        VerifyParams p = new VerifyParams();
        // A null input gives an instance whose fields are all null or zero instead of failing.
        if (json == null) return p;
        p.title = optStr(json, "title");
        p.tip = optStr(json, "tip");
        p.readText = optStr(json, "readText", "read_text");
        p.bizName = optStr(json, "bizName", "biz_name");
        String ut = optStr(json, "uploadType", "upload_type");
        // Upload type is lowercased so later comparisons can ignore case; for example "VIDEO"
        // becomes "video".
        p.uploadType = ut == null ? null : ut.toLowerCase();
        p.maxDuration = optInt(json, "maxDuration", "max_duration");
        p.userId = optStr(json, "userId", "user_id");
        p.companyId = optStr(json, "companyId", "company_id");
        p.token = optStr(json, "token");
        p.extras = json.opt("extras");
        return p;
    }

    private static String optStr(JSONObject json, String... keys) {
        for (String k : keys) {
            String v = json.optString(k, null);
            // An empty string counts as missing, so the next spelling is tried; if every spelling
            // is missing or empty, the result is null.
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static int optInt(JSONObject json, String... keys) {
        for (String k : keys) {
            // The first key present wins even when its value is not numeric: optInt then gives 0,
            // and the snake_case key is never tried.
            if (json.has(k)) return json.optInt(k, 0);
        }
        return 0;
    }
}
