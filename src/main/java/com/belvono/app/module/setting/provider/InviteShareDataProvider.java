/*
 * Network side of the invite screen: both queries pass their arguments and callback unchanged to
 * HttpRequestManager, and the callback hears whatever that reports.
 */
package com.belvono.app.module.setting.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.setting.contract.InviteShareContract;
import com.martin.httputil.handler.DataCallback;

public class InviteShareDataProvider implements InviteShareContract.DataProvider {
    @Override
    public void queryShareInfo(int shareType, String infoId, int infoType, DataCallback callback) {
        // Share type, info id and info type go through in the same order.
        HttpRequestManager.queryShareInfo(shareType, infoId, infoType, callback);
    }

    @Override
    public void queryInviteCode(SimpleDataCallback callback) {
        HttpRequestManager.queryInviteCode(callback);
    }
}
