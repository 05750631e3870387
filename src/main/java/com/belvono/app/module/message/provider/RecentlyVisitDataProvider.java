/*
 * Builds the visitor page request through HttpRequestManager.queryVisitors, passing the cursor and
 * the page size on untouched.
 */
package com.belvono.app.module.message.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.message.contract.RecentlyVisitContract;
import com.martin.httputil.builder.RequestBuilder;

public class RecentlyVisitDataProvider implements RecentlyVisitContract.DataProvider {
    @Override
    public RequestBuilder queryVisitors(String lastId, int pageSize) {
        return HttpRequestManager.queryVisitors(lastId, pageSize);
    }
}
