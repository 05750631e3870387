// Stand-in for the unavailable com.martin.httputil library: app-wide hooks the library consults on every request.
package com.martin.httputil.handler;

import android.content.Context;

import java.util.Map;

public interface HttpConfigController {
    /** true aborts the request. */
    boolean networkCheck();

    /** Access token sent as X-Session. */
    String session();

    /** Extra params merged into every request; may be null. */
    Map<String, Object> unitParams();

    /** Sees every response body on the worker thread. */
    boolean unitHandle(String body);

    /** Server clock minus device clock, in ms. */
    long diffTimestamp();

    void showFailedTip(int code);

    Context context();
}
