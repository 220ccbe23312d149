/*
 * Creates view models by reflection, handing them the Application and a user id. getInstance keeps
 * a single shared factory and replaces it whenever the application object or the user id differs
 * from the last call. create tries the (Application, String), then (Application), then no-argument
 * public constructor, and wraps any failure in a RuntimeException.
 */
package com.solvezo.zhenlipai.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * Builds view models that take the application and the current user id, through their
 * (Application, String) constructor; a view model without one is built with (Application) or no
 * arguments. One factory per user id.
 */
public class YikuViewModelFactory implements ViewModelProvider.Factory {

    private static YikuViewModelFactory sInstance;

    private final Application mApplication;
    private final String mUserId;

    private YikuViewModelFactory(Application application, String userId) {
        this.mApplication = application;
        this.mUserId = userId;
    }

    public static synchronized YikuViewModelFactory getInstance(Application application, String userId) {
        // The application is compared by identity and the user id by equals, with two nulls
        // counting as equal. For example, "12" then "13" builds a new factory, and "13" again
        // returns that same one.
        if (sInstance == null || sInstance.mApplication != application
                || (sInstance.mUserId == null ? userId != null : !sInstance.mUserId.equals(userId))) {
            sInstance = new YikuViewModelFactory(application, userId);
        }
        return sInstance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            try {
                Constructor<T> c = modelClass.getConstructor(Application.class, String.class);
                return c.newInstance(mApplication, mUserId);
            } catch (NoSuchMethodException ignored) {
            }
            try {
                Constructor<T> c = modelClass.getConstructor(Application.class);
                return c.newInstance(mApplication);
            } catch (NoSuchMethodException ignored) {
            }
            // Without a public no-argument constructor, this throws NoSuchMethodException, which
            // is wrapped below.
            return modelClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
