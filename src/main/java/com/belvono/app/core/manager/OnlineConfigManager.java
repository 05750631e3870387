/*
 * Singleton that throttles configuration refreshes and notifies its registered listeners after
 * each one. A refresh does no network work: it stores the foundation switch as enabled through
 * ProfileStorageUtil and calls every listener with force set to true. Listeners stay registered
 * until removed or cleared.
 */
package com.belvono.app.core.manager;

import android.support.annotation.NonNull;

import com.belvono.app.utils.ProfileStorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:在线参数配置管理器
 */
public class OnlineConfigManager {
    /** 发起两次相邻请求的间隔时间，6秒 */
    private static long REQUEST_INTERVAL = 6 * 1000;

    private long lastStartTime;

    private static OnlineConfigManager sInstance;
    private List<OnlineConfigurationListener> mListenerList;

    private OnlineConfigManager() {
    }

    public static OnlineConfigManager instance() {
        if (sInstance == null) {
            synchronized (OnlineConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new OnlineConfigManager();
                }
            }
        }
        return sInstance;
    }

    public void update() {
        // Example: after a refresh at 10000 ms, a call at 15000 is skipped (gap 5000) and a call
        // at 16001 runs (gap 6001). A gap of exactly 6000 is skipped because the test is strict.
        long currentStartTime = System.currentTimeMillis();
        // 只在两次请求时间间隔超过REQUEST_INTERVAL的时候发起请求
        if (currentStartTime - lastStartTime > REQUEST_INTERVAL) {
            lastStartTime = currentStartTime;
            request();//请求更新
        }
    }

    /**
     * The listener is added before the throttle check, so it is kept even when this call is
     * skipped. Duplicates are not checked, so adding the same listener twice means two
     * notifications.
     */
    public void update(@NonNull OnlineConfigurationListener l) {//观察者模式
        addOnlineConfigurationListener(l);
        update();//更新
    }

    private void request() {//请求
        //开关，固定开启
        ProfileStorageUtil.putFoundationEnable(true);

        notifyAllListener(true);
    }


    public boolean getFoundationEnableConfiguration() {//读取开关
        return ProfileStorageUtil.getFoundationEnable();
    }

    public interface OnlineConfigurationListener {

        void onDataReceived(boolean force);
    }

    public void notifyAllListener(boolean force) {
        if (mListenerList != null) {
            for (OnlineConfigurationListener l : mListenerList) {
                l.onDataReceived(force);
            }
        }
    }

    public void addOnlineConfigurationListener(@NonNull OnlineConfigurationListener l) {
        if (mListenerList == null) {
            mListenerList = new ArrayList<>();
        }
        mListenerList.add(l);
    }

    public void removeOnlineConfigurationListener(@NonNull OnlineConfigurationListener l) {
        if (mListenerList != null) {
            mListenerList.remove(l);
        }
    }

    public void clearOnlineConfigurationListener() {
        if (mListenerList != null) {
            mListenerList.clear();
            mListenerList = null;
        }
    }
}
