package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.doctorip.network.YikuServiceFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UserBusiness over the user API of the Yiku host (form POSTs answering
 * {"status":0,"msg":"...","data":...}) and the app's preferences for the local user.
 */
public class UserBusinessImpl implements UserBusiness {

    private static UserBusinessImpl sInstance;

    private final Context mContext;
    private final Gson mGson = new Gson();

    private UserBusinessImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UserBusinessImpl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserBusinessImpl(context);
        }
        return sInstance;
    }

    @Override
    public User getUserById(int userId) {
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(mContext);
        if (userId == 0 || spu.loadIntPrefer("userId") != userId) {
            return null;
        }
        User user = new User();
        user.setUserID(userId);
        user.setUserName(spu.loadStrPrefer("userName"));
        user.setUserPwd(spu.loadStrPrefer("userPwd"));
        String failReason = spu.loadStrPrefer("attestationFaild");
        if (!TextUtils.isEmpty(failReason)) {
            user.setAttestationFaild(failReason);
        }
        return user;
    }

    @Override
    public void updatePas(User user) {
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(mContext);
        if (user != null && user.getUserID() == spu.loadIntPrefer("userId") && user.getUserPwd() != null) {
            spu.save("userPwd", user.getUserPwd());
        }
    }

    @Override
    public int modifiyPwd(int userId, String newPwd, String token, int type) {
        Map<String, String> params = userParams(userId, token);
        params.put("newpwd", newPwd);
        params.put("type", String.valueOf(type));
        JsonObject answer = post("Apiuserv2/modifypwd", params);
        int status = answer.has("status") ? answer.get("status").getAsInt() : -1;
        if (status == 0) {
            return 0;
        }
        return status == 2 ? 2 : 1;
    }

    @Override
    public ArrayList<ProvinceCity> getProvinceCities(int userId, String token) {
        return list(post("Apiuserv2/provincecity", userParams(userId, token)),
                new TypeToken<ArrayList<ProvinceCity>>() { }.getType());
    }

    @Override
    public ArrayList<Address> getAddresses(int userId, String token, int type, int areaId) {
        Map<String, String> params = userParams(userId, token);
        params.put("type", String.valueOf(type));
        params.put("area_id", String.valueOf(areaId));
        return list(post("Apiuserv2/hospitals", params), new TypeToken<ArrayList<Address>>() { }.getType());
    }

    @Override
    public ArrayList<Department> getDepartments(int userId, String token) {
        return list(post("Apiuserv2/departments", userParams(userId, token)),
                new TypeToken<ArrayList<Department>>() { }.getType());
    }

    @Override
    public void exitRequest2HttpBus(Context context, int userId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        post("Apiuserv2/logout", params);
    }

    private static Map<String, String> userParams(int userId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("usertoken", token == null ? "" : token);
        return params;
    }

    private JsonObject post(String path, Map<String, String> params) {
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

    private <T> ArrayList<T> list(JsonObject answer, Type type) {
        if (answer.has("status") && answer.get("status").getAsInt() == 0
                && answer.has("data") && answer.get("data").isJsonArray()) {
            ArrayList<T> items = mGson.fromJson(answer.get("data"), type);
            if (items != null) {
                return items;
            }
        }
        return new ArrayList<>();
    }
}
