/*
 * Response envelope; isOk returns only the success flag and ignores code.
 */
package com.belvono.app.core.http;

public class Result<T>
{
    public String code;

    public String msg;

    public T data;

    public boolean success;

    public boolean isOk()
    {
        return success;
    }
}
