package com.solvezo.zhenlipai.utils.oss;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OSS STS token manager, the OSS counterpart of {@code CosCredentialManager}.
 *
 * <p>Fetchers are registered per business slot; tokens are fetched on demand and cached until
 * they expire or are invalidated.
 */
public class OssStsTokenManager {

    private static final String TAG = "OssStsTokenManager";

    private static volatile OssStsTokenManager sInstance;

    /** Cache key: bizName. Value: OssStsToken. */
    private final Map<String, OssStsToken> mTokenCache = new ConcurrentHashMap<>();

    /** Slot-to-fetcher registry. */
    private final Map<String, OssStsTokenFetcher> mFetcherRegistry = new ConcurrentHashMap<>();

    private OssStsTokenManager() {
    }

    public static OssStsTokenManager getInstance() {
        if (sInstance == null) {
            synchronized (OssStsTokenManager.class) {
                if (sInstance == null) {
                    sInstance = new OssStsTokenManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Register a fetcher for a business slot; registering again replaces the earlier one.
     */
    public void registerFetcher(String bizName, OssStsTokenFetcher fetcher) {
        mFetcherRegistry.put(bizName, fetcher);
    }

    /**
     * Get a valid STS token for the slot: the cached one while it has not expired, otherwise a
     * freshly fetched one (marked {@link OssStsToken#isFresh()}).
     *
     * @return valid token, or null if no fetcher is registered or the fetch failed
     */
    public synchronized OssStsToken getToken(String bizName) {
        OssStsToken cached = mTokenCache.get(bizName);
        if (cached != null && !cached.isExpired()) {
            cached.setFresh(false);
            return cached;
        }

        OssStsTokenFetcher fetcher = mFetcherRegistry.get(bizName);
        if (fetcher == null) {
            Log.w(TAG, "No OSS STS fetcher registered for bizName: " + bizName);
            return null;
        }

        OssStsToken fresh = fetcher.fetchToken();
        if (fresh != null) {
            fresh.setFresh(true);
            mTokenCache.put(bizName, fresh);
        } else {
            Log.w(TAG, "Failed to fetch OSS STS token for bizName: " + bizName);
        }
        return fresh;
    }

    /**
     * Invalidate the cached token of a slot; the next getToken fetches a new one.
     */
    public void invalidate(String bizName) {
        mTokenCache.remove(bizName);
    }

    public void invalidateAll() {
        mTokenCache.clear();
    }
}
