/*
 * Forwards the account-destroy request, with the user's password, straight to HttpRequestManager;
 * the result arrives only through the given DataCallback, since nothing is returned.
 */
package com.belvono.app.module.setting.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.setting.contract.DestroyAccountContract;
import com.martin.httputil.handler.DataCallback;

public class DestroyAccountDataProvider implements DestroyAccountContract.DataProvider
{
    @Override
    public void submitDestroyAccount(String password, DataCallback callback)
    {
        HttpRequestManager.submitDestroyAccount(password, callback);
    }
}
