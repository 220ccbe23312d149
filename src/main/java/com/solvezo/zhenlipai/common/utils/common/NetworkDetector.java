/*
 * Reads the active network from ConnectivityManager and maps it to the code in the class comment.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network: 0 none, 1 Wi-Fi, 2 mobile, 3 any other connected network.
 */
public class NetworkDetector {

    public static int note_Intent(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, also gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                // Network types other than Wi-Fi and mobile, such as Ethernet or VPN, land here as
                // 3.
                return 3;
        }
    }
}
