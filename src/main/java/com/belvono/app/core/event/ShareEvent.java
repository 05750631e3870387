package com.belvono.app.core.event;

/**
 * The outcome of a share.
 */
public class ShareEvent {
    public boolean success;
}
