package com.belvono.app.core.event;

/**
 * Asks the lists that show this type of data to load it again.
 */
public class RefreshEvent {
    public int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
