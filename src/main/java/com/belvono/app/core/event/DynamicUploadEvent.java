/*
 * Dynamic upload outcome with a message string and a success flag, both public and mutable.
 */
package com.belvono.app.core.event;

/**
 * 动态上传事件
 */

public class DynamicUploadEvent
{
    public String message;
    public boolean success;

    public DynamicUploadEvent(String message, boolean success)
    {
        this.message = message;
        this.success = success;
    }
}
