/*
 * Response holder that pairs a cursor string with a data payload of type T.
 */
package com.belvono.app.core.http;

public class CursorResult<T>
{
    public String cursor;
    public T data;
}
