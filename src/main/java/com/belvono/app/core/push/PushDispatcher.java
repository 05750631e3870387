package com.belvono.app.core.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvono.app.core.event.Event;
import com.belvono.app.core.event.PushEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送分发：透传消息与通知到达时留下最新一条（PushEvent），并通知消息页重新拉取通知（Event 7）；点击通知打开应用。
 */
public class PushDispatcher {

    private static final String TAG = PushDispatcher.class.getSimpleName();
    private static final PushDispatcher INSTANCE = new PushDispatcher();

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void onRegistered(Context context, String regId, Bundle extra) {
        Log.d(TAG, "onRegistered: " + regId);
    }

    public void onPassThroughMessage(Context context, String content, Bundle extra) {
        EventBus.getDefault().postSticky(new PushEvent(1, null, content, extra));
        EventBus.getDefault().post(new Event(Event.REFRESH_PUSH_NOTIFY));
    }

    public void onNotificationArrived(Context context, String title, String content, Bundle extra) {
        EventBus.getDefault().postSticky(new PushEvent(0, title, content, extra));
        EventBus.getDefault().post(new Event(Event.REFRESH_PUSH_NOTIFY));
    }

    public void onNotificationClicked(Context context, int notifyId, String title, String content, Bundle extra) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
