/*
 * Delegates both invite-screen queries to HttpRequestManager: share details keyed by share type,
 * info id and info type, and the current user's simple profile. Each result comes back through its
 * DataCallback.
 */
package com.belvono.app.module.setting.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.setting.contract.InviteFriendContract;
import com.martin.httputil.handler.DataCallback;

public class InviteFriendDataProvider implements InviteFriendContract.DataProvider
{
    @Override
    public void queryShareInfo(int shareType, String infoId, int infoType, DataCallback callback)
    {
        HttpRequestManager.queryShareInfo(shareType, infoId, infoType, callback);
    }

    @Override
    public void querySimpleUserInfo(DataCallback callback)
    {
        HttpRequestManager.querySimpleUserInfo(callback);
    }
}
