// Stand-in for the unavailable com.martin.httputil library: callback type of the second-generation callers.
package com.martin.httputil.callback;

import com.martin.httputil.handler.DataCallback;

public interface HttpCallback extends DataCallback {
}
