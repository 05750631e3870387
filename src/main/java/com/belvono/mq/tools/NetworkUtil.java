/*
 * Answers whether the device has a connected network by asking ConnectivityManager for its active
 * network.
 */
package com.belvono.mq.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean has(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, the answer is "no network".
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null info, which reads as false; a network that is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }
}
