/*
 * Static front for Umeng's MobclickAgent. init sets the session, encryption, crash capture and
 * debug options, and the other methods pass lifecycle, page and sign-in events straight through.
 * getSignNameByType turns a numeric third-party type into the provider string used at sign-in.
 */
package com.belvono.app.core.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.belvono.app.BuildConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @描述:MobAgentWrapper
 */
public class MobAgentManager {

    public static final String SIGN_APP = "app";
    public static final String SIGN_QQ = "qq";
    public static final String SIGN_WB = "wb";
    public static final String SIGN_WX = "wx";


    /**
     * Source retention means this only guides lint checks on annotated String values and is gone
     * at run time.
     */
    @StringDef({
            SIGN_APP,
            SIGN_QQ,
            SIGN_WB,
            SIGN_WX,

    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Sign {
    }

    /**
     * 60 * 1000L is a 60-second session continuation; debug mode follows the build's DEBUG flag,
     * so release builds turn it off.
     */
    public static final void init(Context appContext) {
        /**
         * 设置session 连续的超时时间
         */
        MobclickAgent.setSessionContinueMillis(60 * 1000L);

        /**
         * 设置是否对日志信息进行加密
         */
        MobclickAgent.enableEncrypt(true);

        MobclickAgent.setCatchUncaughtExceptions(true);

        MobclickAgent.setDebugMode(BuildConfig.DEBUG);
    }

    public static void onResume(@NonNull Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(@NonNull Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(@NonNull String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(@NonNull String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }


    public static void onKillProcess(@NonNull Context context) {
        MobclickAgent.onKillProcess(context);

    }

    public static void onProfileSignIn(String provider, String Id) {
        MobclickAgent.onProfileSignIn(provider, Id);
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Maps 1 to wx, 2 to qq and 3 to wb; any other value, such as 0 or -1, falls back to app.
     */
    public static String getSignNameByType(int thirdType) {
        String signType;
        switch (thirdType) {
            case 1:
                signType = SIGN_WX;
                break;
            case 2:
                signType = SIGN_QQ;
                break;
            case 3:
                signType = SIGN_WB;
                break;
            default:
                signType = SIGN_APP;
                break;
        }
        return signType;
    }
}
