package com.solvezo.zhenlipai.common.utils.connection;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solvezo.zhenlipai.common.entites.PermissionBean;
import com.solvezo.zhenlipai.doctorip.network.YikuServiceFactory;

import java.util.ArrayList;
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
        String text = HttpDataUtil.getJSONData(YikuServiceFactory.currentApiPoint() + "Apiuserv2/permission", params);
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                JsonObject answer = element.getAsJsonObject();
                if (answer.has("status") && answer.get("status").getAsInt() == 0
                        && answer.has("data") && answer.get("data").isJsonArray()) {
                    List<PermissionBean> list = new Gson().fromJson(answer.get("data"),
                            new TypeToken<List<PermissionBean>>() { }.getType());
                    if (list != null) {
                        return list;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }
}
