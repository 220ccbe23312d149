package com.solvezo.zhenlipai.utils.cos;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Generic COS credential manager with service-aware dispatching.
 *
 * <p>Fetchers are registered per service name; credentials are fetched on demand
 * and cached until they expire.
 */
public class CosCredentialManager {

    private static final String TAG = "CosCredentialManager";

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile CosCredentialManager sInstance;

    /** Cache key: bizName. Value: CosTempCredential. Per-service temp credential cache. */
    private final Map<String, CosTempCredential> mCredentialCache = new ConcurrentHashMap<>();

    /** Service-to-fetcher registry. */
    private final Map<String, CosTempCredentialFetcher> mFetcherRegistry = new ConcurrentHashMap<>();

    private CosCredentialManager() {
        // Private constructor for singleton
    }

    /**
     * Get the singleton instance.
     */
    public static CosCredentialManager getInstance() {
        if (sInstance == null) {
            synchronized (CosCredentialManager.class) {
                if (sInstance == null) {
                    sInstance = new CosCredentialManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Register a fetcher for a specific service.
     *
     * @param bizName the service identifier
     * @param fetcher the fetcher for this service
     */
    public void registerFetcher(String bizName, CosTempCredentialFetcher fetcher) {
        // Registering again under the same name replaces the earlier fetcher. A credential already
        // cached for that name stays until it expires or is invalidated.
        mFetcherRegistry.put(bizName, fetcher);
    }

    /**
     * Get a valid COS temp credential for the given service.
     * Returns the cached credential if it has not expired, otherwise fetches a new one.
     *
     * @param bizName the service identifier
     * @return valid credential, or null if fetch failed
     */
    public synchronized CosTempCredential getCredential(String bizName) {
        // Return cached credential if it is still valid
        CosTempCredential cached = mCredentialCache.get(bizName);
        // Because getCredential is synchronized, concurrent callers wait for one fetch instead of
        // each calling the network. This also serialises fetches across different services.
        if (cached != null && !cached.isExpired()) {
            return cached;
        }

        // Get fetcher from registry
        CosTempCredentialFetcher fetcher = mFetcherRegistry.get(bizName);
        if (fetcher == null) {
            Log.w(TAG, "No CredentialFetcher registered for bizName: " + bizName);
            return null;
        }

        // Fetch fresh credential
        CosTempCredential fresh = fetcher.fetchCredential();
        // A failed fetch leaves any expired entry in the cache, and the next call tries again.
        if (fresh != null) {
            mCredentialCache.put(bizName, fresh);
        } else {
            Log.w(TAG, "Failed to fetch COS token for bizName: " + bizName);
        }
        return fresh;
    }

    /**
     * Get the registered fetcher for a specific service.
     *
     * @param bizName the service identifier
     * @return the fetcher, or null if not registered
     */
    public CosTempCredentialFetcher getFetcher(String bizName) {
        return mFetcherRegistry.get(bizName);
    }

    /**
     * Invalidate the cached credential for a specific service.
     *
     * @param bizName the service identifier
     */
    public void invalidate(String bizName) {
        // The next getCredential for this name will fetch a fresh credential.
        mCredentialCache.remove(bizName);
    }

    /**
     * Invalidate all cached credentials.
     */
    public void invalidateAll() {
        mCredentialCache.clear();
    }
}
