package com.solvezo.zhenlipai.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects handed between screens of one process (the current project, a created task, picked
 * files). Nothing is persisted.
 */
public class RuntimeCache {

    private static final RuntimeCache sInstance = new RuntimeCache();

    private final Map<String, Object> mCache = new ConcurrentHashMap<>();

    private RuntimeCache() {
    }

    public static RuntimeCache getInstance() {
        return sInstance;
    }

    public Object get(String key) {
        return key == null ? null : mCache.get(key);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mCache.remove(key);
        } else {
            mCache.put(key, value);
        }
    }

    public Object remove(String key) {
        return key == null ? null : mCache.remove(key);
    }
}
