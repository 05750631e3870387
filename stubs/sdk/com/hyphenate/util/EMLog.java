// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: logging to logcat.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    /** Debug and info lines are written only in debug mode (EMClient.setDebugMode). */
    public static volatile boolean debugMode;

    public static void d(String tag, String msg) {
        if (debugMode) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debugMode) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
