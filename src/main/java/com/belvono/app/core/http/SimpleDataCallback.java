package com.belvono.app.core.http;

import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

/**
 * DataCallback that ignores both outcomes; subclasses override only what they need.
 */
public class SimpleDataCallback implements DataCallback {

    @Override
    public void onSuccess(int id, String body) {

    }

    @Override
    public void onFailed(int id, Call call, Exception e) {

    }
}
