/*
 * Sends the old and new passwords together to HttpRequestManager.submitPasswordModify without
 * checking them here; success or failure is reported only through the DataCallback.
 */
package com.belvono.app.module.setting.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.setting.contract.ModifyPasswordContract;
import com.martin.httputil.handler.DataCallback;

public class ModifyPasswordDataProvider implements ModifyPasswordContract.DataProvider
{
    @Override
    public void submitPasswordModify(String oldPwd, String newPwd, DataCallback callback)
    {
        HttpRequestManager.submitPasswordModify(oldPwd, newPwd, callback);
    }
}
