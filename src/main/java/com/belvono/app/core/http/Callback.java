/*
 * Request callback: onSuccess receives the return code and the parsed Result, onFailed the code
 * and an error message.
 */
package com.belvono.app.core.http;

public interface Callback<T>
{

    void onSuccess(int retcode, Result<T> result);

    void onFailed(int retcode, String message);
}
