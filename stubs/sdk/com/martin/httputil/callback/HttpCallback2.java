// Stand-in for the unavailable com.martin.httputil library: callback with start and worker-thread result hooks.
package com.martin.httputil.callback;

public interface HttpCallback2 extends HttpCallback {
    /** Called on the UI thread before the request is sent. */
    void onStart(int id);

    /** Called on the worker thread with the body, before onSuccess. */
    void resultOnWorkThread(int id, String body);
}
