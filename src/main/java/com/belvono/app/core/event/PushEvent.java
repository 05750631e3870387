package com.belvono.app.core.event;

import android.os.Bundle;

/**
 * A push as PushDispatcher hands it on: pushType 0 for a notification, 1 for a pass-through
 * message.
 */
public class PushEvent
{
    public int pushType;
    public String title;
    public String content;
    public Bundle extra;

    public PushEvent(int pushType, String title, String content, Bundle extra)
    {
        this.pushType = pushType;
        this.title = title;
        this.content = content;
        this.extra = extra;
    }
}
