/*
 * Runs app start-up work off the main thread. startWithAction sends an intent carrying an action
 * string to this IntentService, and onHandleIntent switches on that action on the service's worker
 * thread. The init action passes the application object from App.get() to
 * AppInitializer.initialize.
 */
package com.belvono.app.core.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvono.app.App;
import com.belvono.app.util.AppInitializer;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class AppCoreService extends IntentService {
    private static final String logTag = AppCoreService.class.getSimpleName();

    public AppCoreService() {
        super("AppCoreService");
    }

    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, AppCoreService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the init action string does anything; any other action reaches the default branch
        // and is dropped.
        switch (intent.getAction()) {
            case "com.belvono.app.app_init_action":
                handleAppInit();
                break;
            default:
                break;
        }
    }

    /**
     * 处理App需要初始化的工作
     */
    private void handleAppInit() {
        Log.d(logTag, "onAppInit() called");
        AppInitializer.initialize(App.get());
    }

}
