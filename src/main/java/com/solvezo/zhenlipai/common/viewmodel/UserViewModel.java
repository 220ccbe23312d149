package com.solvezo.zhenlipai.common.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import javax.inject.Inject;

/**
 * The logged-in user for a screen: saves it at login and reads it back.
 */
public class UserViewModel extends ViewModel {

    private final LoginUserRepository mRepository;

    @Inject
    public UserViewModel(SavedStateHandle savedStateHandle, LoginUserRepository repository) {
        this.mRepository = repository;
    }

    public void saveUser(LoginUser user) {
        mRepository.saveUser(user);
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public LoginUser loadUser() {
        return mRepository.loadUser();
    }
}
