// Stand-in for the unavailable com.martin.httputil library: a prepared request that can be run.
package com.martin.httputil.request;

import com.martin.httputil.handler.DataCallback;

public interface HttpRequest {
    void request(DataCallback callback);
}
