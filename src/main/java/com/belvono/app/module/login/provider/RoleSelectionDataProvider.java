/*
 * Saves a LoginInfo on the device by wrapping it in a Result, turning that into JSON with HSON and
 * storing the string through ProfileStorageUtil. Nothing is sent to the server here.
 */
package com.belvono.app.module.login.provider;

import com.belvono.app.core.http.Result;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.contract.RoleSelectionContract;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;

public class RoleSelectionDataProvider implements RoleSelectionContract.DataProvider {

    /**
     * Stored in the form the login response has, so ProfileStorageUtil.getLoginInfo reads it back.
     */
    @Override
    public void saveLoginInfo(LoginInfo loginInfo) {
        Result<LoginInfo> login = new Result<>();
        login.success = true;
        login.data = loginInfo;
        ProfileStorageUtil.putLoginInfo(HSON.toJson(login));
    }
}
