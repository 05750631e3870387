/*
 * Implements the registration data provider by forwarding to HttpRequestManager: sending a
 * registration code, registering with type, phone, openId, code, password and invite code,
 * uploading device info, and asking whether an invite code is needed. Each callback is passed
 * through unchanged.
 */
package com.belvono.app.module.login.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.login.contract.RegisterContract;
import com.martin.httputil.handler.DataCallback;

public class RegisterDataProvider implements RegisterContract.DataProvider {
    @Override
    public void sendVerifyCode(final String phone, DataCallback callback) {
        HttpRequestManager.sendRegisterVerifyCode(phone, callback);
    }

    @Override
    public void register(int type, String phone, String openId, String vcode, String password, String inviteCode, DataCallback callback) {
        HttpRequestManager.register(type, phone, openId, vcode, password, inviteCode, callback);
    }

    @Override
    public void uploadDeviceInfo(DataCallback callback) {
        HttpRequestManager.uploadDeviceInfo("", callback);
    }

    @Override
    public void checkNeedInviteCode(SimpleDataCallback callback) {
        HttpRequestManager.checkNeedInviteCode(callback);
    }
}
