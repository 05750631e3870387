// Stand-in for the Umeng social SDK (not served; sign-in and share go through the makers' apps and servers): the SDK's log switch.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = true;
}
