package com.solvezo.zhenlipai.common.utils.connection;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solvezo.zhenlipai.common.entites.PermissionBean;
import com.solvezo.zhenlipai.doctorip.network.YikuServiceFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking calls to the user host for the account pages; run them off the main thread.
 */
public class CommentConnection {

    /** The system permissions the app uses, as the server lists them; empty on any failure. */
    public static List<PermissionBean> getPhonePermission(int userId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("usertoken", token == null ? "" : token);
        return list(post("Apiuserv2/permission", params), new TypeToken<List<PermissionBean>>() { }.getType());
    }

    /** The answer of a form POST to the user host; {"status":-1} when there is none or it is no JSON object. */
    public static JsonObject post(String path, Map<String, String> params) {
        String text = HttpDataUtil.getJSONData(YikuServiceFactory.currentApiPoint() + path, params);
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (Exception ignored) {
        }
        JsonObject error = new JsonObject();
        error.addProperty("status", -1);
        return error;
    }

    /** The "data" array of a status-0 answer as the given list type; an empty list otherwise. */
    public static <L extends List<?>> L list(JsonObject answer, Type type) {
        if (answer.has("status") && answer.get("status").getAsInt() == 0
                && answer.has("data") && answer.get("data").isJsonArray()) {
            L items = new Gson().fromJson(answer.get("data"), type);
            if (items != null) {
                return items;
            }
        }
        return new Gson().fromJson("[]", type);
    }
}
