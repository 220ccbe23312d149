/*
 * Implements UserBusiness as a process-wide singleton that holds the application context. The
 * local user is read from and written to shared preferences under keys such as "userId" and
 * "userPwd". The server methods build form parameters with userParams and post them to an
 * "Apiuserv2/..." path through CommentConnection.post. CommentConnection.list then turns the
 * answer into a typed list.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.CommentConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * UserBusiness over the user API of the Yiku host (form POSTs answering
 * {"status":0,"msg":"...","data":...}) and the app's preferences for the local user.
 */
public class UserBusinessImpl implements UserBusiness {

    private static UserBusinessImpl sInstance;

    private final Context mContext;

    private UserBusinessImpl(Context context) {
        // Keeping the application context means the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads calling first at the same time get one instance; the
     * context of the first call is the one kept.
     */
    public static synchronized UserBusinessImpl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserBusinessImpl(context);
        }
        return sInstance;
    }

    @Override
    public User getUserById(int userId) {
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(mContext);
        // Only the user stored under "userId" is rebuilt; 0 or any other id gives null, e.g.
        // asking for 7 while 12 is stored returns null.
        if (userId == 0 || spu.loadIntPrefer("userId") != userId) {
            return null;
        }
        User user = new User();
        user.setUserID(userId);
        user.setUserName(spu.loadStrPrefer("userName"));
        user.setUserPwd(spu.loadStrPrefer("userPwd"));
        String failReason = spu.loadStrPrefer("attestationFaild");
        // A missing or empty fail reason leaves the User's own default in place.
        if (!TextUtils.isEmpty(failReason)) {
            user.setAttestationFaild(failReason);
        }
        return user;
    }

    @Override
    public void updatePas(User user) {
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(mContext);
        // The password is saved only for the stored user and only when it is non-null.
        if (user != null && user.getUserID() == spu.loadIntPrefer("userId") && user.getUserPwd() != null) {
            spu.save("userPwd", user.getUserPwd());
        }
    }

    @Override
    public int modifiyPwd(int userId, String newPwd, String token, int type) {
        Map<String, String> params = userParams(userId, token);
        params.put("newpwd", newPwd);
        params.put("type", String.valueOf(type));
        JsonObject answer = CommentConnection.post("Apiuserv2/modifypwd", params);
        // A missing status counts as -1 and so becomes 1 below; e.g. status 2 gives 2, and status
        // 5 gives 1.
        int status = answer.has("status") ? answer.get("status").getAsInt() : -1;
        if (status == 0) {
            return 0;
        }
        return status == 2 ? 2 : 1;
    }

    @Override
    public ArrayList<ProvinceCity> getProvinceCities(int userId, String token) {
        return CommentConnection.list(CommentConnection.post("Apiuserv2/provincecity", userParams(userId, token)),
                new TypeToken<ArrayList<ProvinceCity>>() { }.getType());
    }

    @Override
    public ArrayList<Address> getAddresses(int userId, String token, int type, int areaId) {
        Map<String, String> params = userParams(userId, token);
        params.put("type", String.valueOf(type));
        // area_id is the id of the city or province that type selects.
        params.put("area_id", String.valueOf(areaId));
        return CommentConnection.list(CommentConnection.post("Apiuserv2/hospitals", params), new TypeToken<ArrayList<Address>>() { }.getType());
    }

    @Override
    public ArrayList<Department> getDepartments(int userId, String token) {
        return CommentConnection.list(CommentConnection.post("Apiuserv2/departments", userParams(userId, token)),
                new TypeToken<ArrayList<Department>>() { }.getType());
    }

    @Override
    public void exitRequest2HttpBus(Context context, int userId) {
        // Only user_id is sent here, without the token, and the answer is not read.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        CommentConnection.post("Apiuserv2/logout", params);
    }

    private static Map<String, String> userParams(int userId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        // A null token is sent as an empty value, so the map never holds null.
        params.put("usertoken", token == null ? "" : token);
        return params;
    }
}
