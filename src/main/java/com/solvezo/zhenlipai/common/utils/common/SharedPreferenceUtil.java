/*
 * Wraps one private SharedPreferences file for strings, ints and booleans. It is reached through a
 * lazily made shared instance, or through a new object that works on the same file.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store: one SharedPreferences file shared by every screen. Missing keys read
 * as 0, "" or false.
 */
public class SharedPreferenceUtil {

    private static final String PREF_NAME = "zhenlipai_prefs";

    private static volatile SharedPreferenceUtil sInstance;

    private final SharedPreferences mPreferences;

    public SharedPreferenceUtil(Context context) {
        // Uses the application context, so the shared instance holds on to no Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field means only the first caller's context creates
     * the instance; contexts passed later are ignored.
     */
    public static SharedPreferenceUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferenceUtil(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The instance if some screen has already created it, else null (for callers without a
     * Context, like CommonStorage).
     */
    public static SharedPreferenceUtil peekInstance() {
        // Null until getInstance has run at least once.
        return sInstance;
    }

    public void save(String key, String value) {
        // apply() writes to disk in the background and returns at once; this object can read the
        // new value right away.
        mPreferences.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void save(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String loadStrPrefer(String key) {
        return mPreferences.getString(key, "");
    }

    public int loadIntPrefer(String key) {
        return mPreferences.getInt(key, 0);
    }

    public boolean loadBooleanPrefer(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
