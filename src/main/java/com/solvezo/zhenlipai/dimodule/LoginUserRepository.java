package com.solvezo.zhenlipai.dimodule;

import android.text.TextUtils;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

/**
 * The logged-in user, kept in the app's preferences (the keys the screens read: "userId",
 * "userName", "token", "isLogin"). One instance for the whole app, from the Hilt component.
 */
public class LoginUserRepository {

    private final SharedPreferenceUtil mPreferences;

    public LoginUserRepository(SharedPreferenceUtil preferences) {
        this.mPreferences = preferences;
    }

    /**
     * Stores the user and marks the session as logged in. A non-numeric user id is stored as 0.
     */
    public void saveUser(LoginUser user) {
        if (user == null) {
            return;
        }
        int id = 0;
        try {
            id = Integer.parseInt(user.getUserId());
        } catch (NumberFormatException ignored) {
        }
        mPreferences.save("userId", id);
        mPreferences.save("userName", nonNull(user.getUserName()));
        mPreferences.save("token", nonNull(user.getToken()));
        mPreferences.save("nickname", nonNull(user.getNickname()));
        mPreferences.save("userGuid", nonNull(user.getGuid()));
        if (user.getPassword() != null) {
            mPreferences.save("userPwd", user.getPassword());
        }
        mPreferences.save("isLogin", true);
    }

    /**
     * The logged-in user, or a guest user (isGuess()) when nobody is logged in. Never null.
     */
    public LoginUser getLoginUser() {
        LoginUser user = loadUser();
        return user != null ? user : new LoginUser();
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public LoginUser loadUser() {
        String token = mPreferences.loadStrPrefer("token");
        int id = mPreferences.loadIntPrefer("userId");
        if (!mPreferences.loadBooleanPrefer("isLogin") || id == 0 || TextUtils.isEmpty(token)) {
            return null;
        }
        LoginUser user = LoginUser.createLoginUser(String.valueOf(id), mPreferences.loadStrPrefer("userName"), token);
        user.setNickname(mPreferences.loadStrPrefer("nickname"));
        user.setGuid(mPreferences.loadStrPrefer("userGuid"));
        String password = mPreferences.loadStrPrefer("userPwd");
        if (!TextUtils.isEmpty(password)) {
            user.setPassword(password);
        }
        return user;
    }

    public boolean isLogin() {
        return loadUser() != null;
    }

    /**
     * Forgets the user; the next screens see a guest.
     */
    public void logout() {
        mPreferences.remove("userId");
        mPreferences.remove("userName");
        mPreferences.remove("token");
        mPreferences.remove("nickname");
        mPreferences.remove("userGuid");
        mPreferences.remove("userPwd");
        mPreferences.save("isLogin", false);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
