package com.solvezo.zhenlipai.activity.me;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvezo.zhenlipai.activity.home.live3.bean.doctorZc;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.doctorip.network.YikuServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Blocking requests of the sign-up form; call them off the main thread.
 */
public final class AttesConn {

    private AttesConn() {
    }

    /**
     * The job titles of each profession (Apiuserv2/doctorzc), or null when they cannot be had;
     * the form then falls back to its built-in lists.
     */
    public static doctorZc getDocInfo(int userId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("usertoken", token == null ? "" : token);
        try {
            String text = HttpDataUtil.getJSONData(YikuServiceFactory.currentApiPoint() + "Apiuserv2/doctorzc", params);
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                JsonObject answer = element.getAsJsonObject();
                if (answer.has("status") && answer.get("status").getAsInt() == 0
                        && answer.has("data") && answer.get("data").isJsonObject()) {
                    return new Gson().fromJson(answer.get("data"), doctorZc.class);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
