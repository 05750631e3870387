/*
 * Each method returns UIUtil's result unchanged, so dip2px rounds as UIUtil.dp2px does: 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package com.belvono.mq.tools;

import android.content.Context;

/**
 * Sizes in px; hands on to UIUtil.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return UIUtil.dp2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return UIUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return UIUtil.getScreenHeight(context);
    }
}
