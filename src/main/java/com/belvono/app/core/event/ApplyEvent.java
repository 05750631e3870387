/*
 * Event carrying an id string and an int status; neither is validated.
 */
package com.belvono.app.core.event;

public class ApplyEvent
{
    public String id;
    public int status;

    public ApplyEvent(String id, int status)
    {
        this.id = id;
        this.status = status;
    }
}
