// Stand-in for the unavailable com.martin.httputil library: result callback (id is the retcode).
package com.martin.httputil.handler;

import okhttp3.Call;

public interface DataCallback<T> {
    void onSuccess(int id, String body);

    void onFailed(int id, Call call, Exception e);
}
