// Stand-in for the Umeng social SDK (not served; sign-in and share go through the makers' apps and servers): the SDK's switches.
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL = "";
    public static boolean IsToastTip = true;
    public static boolean isJumptoAppStore = false;
    public static boolean dialogSwitch = true;
}
