package com.solvezo.zhenlipai.common.constant;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small string settings shared by the screens (which notices were closed, whether the update
 * note was shown). Values are kept in memory and written through to the app's preferences once a
 * screen has created them.
 */
public class CommonStorage {

    private static final String PREFIX = "common_storage.";

    private static final CommonStorage sInstance = new CommonStorage();

    private final Map<String, String> mValues = new ConcurrentHashMap<>();

    private CommonStorage() {
    }

    public static CommonStorage getInstance() {
        return sInstance;
    }

    public String getValue(String key, String defaultValue) {
        String value = mValues.get(key);
        if (value == null) {
            SharedPreferenceUtil spu = SharedPreferenceUtil.peekInstance();
            if (spu != null) {
                String stored = spu.loadStrPrefer(PREFIX + key);
                if (stored != null && !stored.isEmpty()) {
                    value = stored;
                    mValues.put(key, value);
                }
            }
        }
        return value != null ? value : defaultValue;
    }

    public void setValue(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
        SharedPreferenceUtil spu = SharedPreferenceUtil.peekInstance();
        if (spu != null) {
            spu.save(PREFIX + key, value == null ? "" : value);
        }
    }
}
