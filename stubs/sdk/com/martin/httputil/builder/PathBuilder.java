// Stand-in for the unavailable com.martin.httputil library: plain GET of a path under HOST (e.g. "timestamp").
package com.martin.httputil.builder;

import com.martin.httputil.HTTP;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Request;

public class PathBuilder {
    private final StringBuilder path = new StringBuilder();

    public PathBuilder path(String segment) {
        path.append('/').append(segment);
        return this;
    }

    public void request(DataCallback callback) {
        Request.Builder b;
        try {
            b = new Request.Builder().url(HTTP.host() + path).get();
        } catch (IllegalArgumentException e) {
            Transport.fail(callback, 0, null, e);
            return;
        }
        Transport.headers(b, path.toString(), "");
        Transport.enqueue(b.build(), callback);
    }
}
