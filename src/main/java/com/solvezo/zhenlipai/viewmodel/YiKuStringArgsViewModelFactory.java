/*
 * Creates view models by reflection from the Application and a string array fixed when the factory
 * is built. create first tries a public (Application, String[]) constructor; failing that, it
 * scans the public constructors for one whose first parameter is exactly Application, followed by
 * exactly as many String parameters as there are arguments. Any failure, including finding no
 * match, is rethrown as a RuntimeException.
 */
package com.solvezo.zhenlipai.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * Builds view models that take the application and a few string arguments (e.g. user id, list
 * type, category): through an (Application, String[]) constructor, or one with that many String
 * parameters after the Application.
 */
public class YiKuStringArgsViewModelFactory implements ViewModelProvider.Factory {

    private final Application mApplication;
    private final String[] mArgs;

    public YiKuStringArgsViewModelFactory(Application application, String[] args) {
        this.mApplication = application;
        // A null array becomes empty, so the scan below then matches an (Application)-only
        // constructor. For example, args {"7", "list"} need a three-parameter constructor
        // (Application, String, String).
        this.mArgs = args != null ? args : new String[0];
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            try {
                Constructor<T> c = modelClass.getConstructor(Application.class, String[].class);
                // The cast to Object passes the array as one argument instead of spreading it as
                // varargs.
                return c.newInstance(mApplication, (Object) mArgs);
            } catch (NoSuchMethodException ignored) {
            }
            for (Constructor<?> c : modelClass.getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                // The check is exact type equality, so a constructor whose first parameter is
                // Context or an Application subclass is skipped.
                if (types.length == mArgs.length + 1 && types[0] == Application.class) {
                    boolean allStrings = true;
                    for (int i = 1; i < types.length; i++) {
                        allStrings &= types[i] == String.class;
                    }
                    if (allStrings) {
                        Object[] values = new Object[types.length];
                        values[0] = mApplication;
                        System.arraycopy(mArgs, 0, values, 1, mArgs.length);
                        return (T) c.newInstance(values);
                    }
                }
            }
            // Reached only when no constructor matched; the catch below wraps it.
            throw new NoSuchMethodException(modelClass.getName() + "(Application, String[])");
        } catch (Exception e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
