/*
 * Session-invalid event; its flag tells whether the session ended through a login on another
 * device.
 */
package com.belvono.app.core.event;

public class SessionInvalidEvent
{
    public boolean isLoginFromOtherDevice;

    public SessionInvalidEvent(boolean isLoginFromOther)
    {
        isLoginFromOtherDevice = isLoginFromOther;
    }
}
