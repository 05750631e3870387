/*
 * Video upload outcome event holding a message string and a success flag.
 */
package com.belvono.app.core.event;

public class VideoUploadEvent
{
    public String message;

    public boolean success;

    public VideoUploadEvent(String message, boolean success)
    {
        this.message = message;
        this.success = success;
    }
}
