/*
 * Reports connectivity from the active network only. A missing ConnectivityManager, no active
 * network, or a network that exists but is not connected all count as offline.
 */
package com.qihoo360.bang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager的网络类型（如TYPE_WIFI），无网络时为-1
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Connected Wi-Fi returns ConnectivityManager.TYPE_WIFI, while a disconnected or absent
        // network returns -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
