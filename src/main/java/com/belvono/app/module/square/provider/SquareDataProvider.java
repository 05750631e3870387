/*
 * Only maps the feed query onto HttpRequestManager.querySquareDynamic, returning its
 * RequestBuilder for the caller to execute.
 */
package com.belvono.app.module.square.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.square.contract.SquareContract;
import com.martin.httputil.builder.RequestBuilder;

public class SquareDataProvider implements SquareContract.DataProvider {
    @Override
    public RequestBuilder querySquareDynamic(String lastId, int pageSize) {
        return HttpRequestManager.querySquareDynamic(lastId, pageSize);
    }
}
