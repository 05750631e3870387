/*
 * Holds one eagerly created instance; init passes the application from App.get() to JPush to start
 * the push service.
 */
package com.belvono.app.core.push;

import cn.jpush.android.api.JPushInterface;

import com.belvono.app.App;

/**
 * Starts the push service for the user.
 */
public class PushManager {

    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public void init() {
        JPushInterface.init(App.get());
    }
}
