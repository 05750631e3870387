/*
 * Event carrying the login type as a bare int that the constructor does not check.
 */
package com.belvono.app.core.event;

public class CompleteUserInfoEvent
{
    public int loginType;

    public CompleteUserInfoEvent(int loginType)
    {
        this.loginType = loginType;
    }
}
