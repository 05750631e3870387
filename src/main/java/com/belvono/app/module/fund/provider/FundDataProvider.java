/*
 * Implements FundContract.DataProvider by passing each call to HttpRequestManager; the given
 * callback receives the answer.
 */
package com.belvono.app.module.fund.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.fund.contract.FundContract;
import com.martin.httputil.handler.DataCallback;

public class FundDataProvider implements FundContract.DataProvider {
    @Override
    public void queryFinance(DataCallback callback) {
        HttpRequestManager.queryFinance(callback);
    }

    @Override
    public void queryFinanceConfig(int[] bizTypes, DataCallback callback) {
        // The bizTypes array is passed on unchanged.
        HttpRequestManager.queryFinanceConfig(bizTypes, callback);
    }
}
