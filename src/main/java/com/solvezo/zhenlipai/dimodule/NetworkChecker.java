/*
 * Reports whether the device has an active, connected network, using the application context given
 * by Hilt to reach the connectivity service.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Tells repositories and view models whether a network is up before they send a request.
 */
@Singleton
public class NetworkChecker {
    private final Context mContext;

    @Inject
    public NetworkChecker(@ApplicationContext Context context) {
        mContext = context;
    }

    public boolean hasActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no default network exists, which counts as offline,
        // as does a network that is only connecting.
        return info != null && info.isConnected();
    }
}
