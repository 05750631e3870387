package com.belvono.app.common;

import com.belvono.app.utils.AppUtil;

/**
 * The visitor's state; hands on to AppUtil.
 */
public class UserSession {

    /**
     * A normal user is one who has logged in; a visitor only strolls.
     */
    public static boolean isNormalUser() {
        return AppUtil.logined();
    }
}
