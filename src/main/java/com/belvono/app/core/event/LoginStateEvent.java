package com.belvono.app.core.event;

/**
 * The login state changed: success when the user is now logged in, close when the screen that
 * waits for it should close.
 */
public class LoginStateEvent {
    public boolean success;
    public boolean close;
}
