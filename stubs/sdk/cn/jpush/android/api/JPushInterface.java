// Stand-in for the JPush SDK (not served; push needs the maker's servers and native code): nothing is registered and no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
