/*
 * Data provider for the gold meal query that adds no logic of its own and passes the caller's
 * callback straight to HttpRequestManager.queryGoldMeals.
 */
package com.belvono.app.module.fund.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.fund.contract.GoldMealContract;
import com.martin.httputil.handler.DataCallback;

public class GoldMealDataProvider implements GoldMealContract.DataProvider {
    @Override
    public void queryGoldMeals(DataCallback callback) {
        HttpRequestManager.queryGoldMeals(callback);
    }
}
