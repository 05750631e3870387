package com.belvono.app.core.manager;

import com.belvono.app.core.event.AppExitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The open activities as a whole.
 */
public class AppManager {

    private static final AppManager sInstance = new AppManager();

    public static AppManager getInstance() {
        return sInstance;
    }

    /**
     * Every activity finishes on AppExitEvent (BaseCompatActivity).
     */
    public void finishAll() {
        EventBus.getDefault().post(new AppExitEvent());
    }
}
