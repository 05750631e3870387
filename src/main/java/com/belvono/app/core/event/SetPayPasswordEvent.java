/*
 * Empty event class; it signals by its type alone.
 */
package com.belvono.app.core.event;

public class SetPayPasswordEvent
{
}
