package com.belvono.app.core.event;

import android.os.Bundle;

/**
 * The latest push, kept sticky: pushType 0 is a notification, 1 a pass-through message.
 */
public class PushEvent {
    public int pushType;
    public String title;
    public String content;
    public Bundle extra;

    public PushEvent(int pushType, String title, String content, Bundle extra) {
        this.pushType = pushType;
        this.title = title;
        this.content = content;
        this.extra = extra;
    }
}
