package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's account operations of the older "me" screens. The network calls block: call them
 * off the main thread.
 */
public interface UserBusiness {

    /** The stored user with this id, or null. */
    User getUserById(int userId) throws Exception;

    /** Stores the user's new password locally. */
    void updatePas(User user) throws Exception;

    /**
     * Changes the password on the server: 0 on success, 1 on failure, 2 when the token is no
     * longer valid.
     */
    int modifiyPwd(int userId, String newPwd, String token, int type) throws Exception;

    ArrayList<ProvinceCity> getProvinceCities(int userId, String token) throws Exception;

    /**
     * Hospitals of a city (type 0) or of a province (type 1).
     */
    ArrayList<Address> getAddresses(int userId, String token, int type, int areaId) throws Exception;

    ArrayList<Department> getDepartments(int userId, String token) throws Exception;

    /** Tells the server the user logged out. */
    void exitRequest2HttpBus(Context context, int userId) throws Exception;
}
