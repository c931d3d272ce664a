/*
 * Sends plain GET requests through the shared fetch and reports whether the device has a connected
 * network.
 */
package com.gogosquid.sarden;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * The player's reports to the server, and whether the device is online.
 */
public class NetUtils {

    public static String get(String url) throws IOException {
        return AppUtils.fetchUrl(url);
    }

    public static boolean isReachable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as being offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
