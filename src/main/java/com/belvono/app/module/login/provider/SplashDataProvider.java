/*
 * Forwards the splash screen's single request, fetching the server timestamp, to
 * HttpRequestManager with the caller's callback.
 */
package com.belvono.app.module.login.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.login.contract.SplashContract;

public class SplashDataProvider implements SplashContract.DataProvider {
    @Override
    public void getServerTimestamp(SimpleDataCallback callback) {
        HttpRequestManager.getServerTimestamp(callback);
    }
}
