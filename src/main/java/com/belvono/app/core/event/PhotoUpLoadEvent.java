/*
 * Photo upload outcome with a message, a success flag, and whether the photo was public.
 */
package com.belvono.app.core.event;

/**
 * 图片的上传
 */

public class PhotoUpLoadEvent
{
    public String message;
    public boolean success;
    public boolean isPublic;

    /**
     * The order is message, success, isPublic; swapping the two booleans still compiles.
     */
    public PhotoUpLoadEvent(String message, boolean success,boolean isPublic)
    {
        this.message = message;
        this.success = success;
        this.isPublic = isPublic;
    }
}
