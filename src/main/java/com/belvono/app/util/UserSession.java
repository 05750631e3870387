package com.belvono.app.util;

import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.utils.ProfileStorageUtil;

/**
 * The signed-in user's stored values; each call hands on to ProfileStorageUtil.
 */
public class UserSession {

    public static LoginInfo getLoginInfo() {
        return ProfileStorageUtil.getLoginInfo();
    }

    public static void setRole(int role) {
        ProfileStorageUtil.putRole(role);
    }

    /**
     * The user's status is the video status the login stores (3 = verified).
     */
    public static void setUserState(int state) {
        ProfileStorageUtil.putVideoStatus(state);
    }

    public static void saveGuideVersion(String version) {
        ProfileStorageUtil.putGuideVersion(version);
    }
}
