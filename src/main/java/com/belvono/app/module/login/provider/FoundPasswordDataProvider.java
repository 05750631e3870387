/*
 * Implements the password-reset data provider by forwarding to HttpRequestManager: one call
 * requests a reset verification code, the other resets the password with phone, code and new
 * password, passing the DataCallback straight through.
 */
package com.belvono.app.module.login.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.contract.FoundPasswordContract;
import com.martin.httputil.handler.DataCallback;

public class FoundPasswordDataProvider implements FoundPasswordContract.DataProvider {
    @Override
    public void sendVerifyCode(String phone, DataCallback callback) {
        HttpRequestManager.sendResetVerifyCode(phone, callback);
    }

    @Override
    public void reset(String phone, String code, String password, DataCallback callback) {
        HttpRequestManager.reset(phone, code, password, callback);
    }
}
