package com.belvono.app.core.event;

/**
 * A friend invited from the identity screen: success when the invitation went out.
 */
public class InviteFriendEvent {
    public boolean success;
}
