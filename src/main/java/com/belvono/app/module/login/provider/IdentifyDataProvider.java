/*
 * Hands each identity-check request straight to HttpRequestManager with the caller's DataCallback
 * unchanged. Parsing the answers and updating the view stay in IdentifyPresenter.
 */
package com.belvono.app.module.login.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.contract.IdentifyContract;
import com.martin.httputil.handler.DataCallback;

public class IdentifyDataProvider implements IdentifyContract.DataProvider {
    @Override
    public void queryAuthPrice(DataCallback callback) {
        HttpRequestManager.queryAuthPrice(callback);
    }

    @Override
    public void submitAuth(DataCallback callback) {
        HttpRequestManager.submitAuth(callback);
    }
}
