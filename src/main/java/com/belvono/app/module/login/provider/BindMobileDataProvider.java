/*
 * Implements the bind-mobile data provider by forwarding each call to a static HttpRequestManager
 * method: sending a bind verification code, binding a phone number with code and password to an
 * account, and uploading device info. The caller's DataCallback is passed through unchanged.
 */
package com.belvono.app.module.login.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.contract.BindMobileContract;
import com.martin.httputil.handler.DataCallback;

public class BindMobileDataProvider implements BindMobileContract.DataProvider {
    @Override
    public void sendVerifyCode(String phone, DataCallback callback) {
        HttpRequestManager.sendBindVerifyCode(phone, callback);
    }

    @Override
    public void bind(String accountId, String phoneNum, String code, String password, DataCallback callback) {
        HttpRequestManager.bind(accountId, phoneNum, code, password, callback);
    }

    @Override
    public void uploadDeviceInfo(DataCallback callback) {
        HttpRequestManager.uploadDeviceInfo("", callback);
    }
}
