package com.belvono.mq.tools;

import android.app.Activity;

/**
 * Screen sizes in px; hands on to UIUtil.
 */
public class ScreenUtils {

    public static int getScreenHeight(Activity activity) {
        return UIUtil.getScreenHeight(activity);
    }
}
