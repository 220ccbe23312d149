package com.solvezo.zhenlipai.utils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.io.File;

/**
 * The logged-in user's details and avatar, shared by the screens of one activity. The details
 * are loaded once, off the main thread; a new avatar picture is kept per user in the preferences.
 */
public class UserDetailViewModel extends AndroidViewModel {

    private final MutableLiveData<User> mUserDetail = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mAvatarUploading = new MutableLiveData<>(false);

    public UserDetailViewModel(@NonNull Application application) {
        super(application);
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(application);
        int userId = spu.loadIntPrefer("userId");
        new Thread(() -> {
            try {
                mUserDetail.postValue(UserBusinessImpl.getInstance(application).getUserById(userId));
            } catch (Exception e) {
                mUserDetail.postValue(null);
            }
        }).start();
    }

    public LiveData<User> getUserDetail() {
        return mUserDetail;
    }

    public LiveData<Boolean> getAvatarUploading() {
        return mAvatarUploading;
    }

    /**
     * Makes the picture at path the user's avatar. While it is stored, getAvatarUploading() is
     * true; a missing file changes nothing.
     */
    public void updateUserAvatar(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        mAvatarUploading.postValue(true);
        Application application = getApplication();
        new Thread(() -> {
            SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(application);
            spu.save(avatarKey(spu.loadIntPrefer("userId")), path);
            mAvatarUploading.postValue(false);
        }).start();
    }

    private static String avatarKey(int userId) {
        return "userAvatar_" + userId;
    }
}
