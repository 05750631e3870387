package com.belvono.app.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belvono.app.module.login.presenter.SplashPresenter;
import com.belvono.app.utils.AppUtil;

/**
 * Start-up work and login state; each call hands on to the class that already does it.
 */
public class AppInitializer {

    /**
     * App.onCreate sets up storage, HTTP, share, push and IM; what is left is the server time
     * offset, fetched as the splash screen fetches it.
     */
    public static void initialize(Context context) {
        new SplashPresenter(null).getServerTimestamp();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag) {
        AppUtil.addFragmentToActivity(fragmentManager, fragment, frameId, tag);
    }

    public static boolean isLoggedIn() {
        return AppUtil.logined();
    }

    /**
     * Back on a first screen: the first press asks for a second, the second closes it.
     */
    public static void handleBackPress(Activity activity) {
        com.belvono.mq.tools.AppUtil.doubleClickExit(activity);
    }
}
