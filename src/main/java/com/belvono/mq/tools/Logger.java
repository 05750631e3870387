/*
 * Writes debug logs under the fixed "Logger" tag or under a tag the caller gives; String.valueOf
 * logs a null message as "null".
 */
package com.belvono.mq.tools;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
