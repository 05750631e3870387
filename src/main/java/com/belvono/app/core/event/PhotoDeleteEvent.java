/*
 * Event carrying only whether a photo deletion succeeded.
 */
package com.belvono.app.core.event;

/**
 * 刪除图片事件
 */

public class PhotoDeleteEvent
{
    public boolean success;

    public PhotoDeleteEvent(boolean success)
    {
        this.success = success;
    }
}
