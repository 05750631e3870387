/*
 * Pages through the user's red pockets with HttpRequestManager.queryRedPockets and parses each
 * answer into a Result wrapping a PageResult. mPage keeps in step with the pages that have
 * arrived. A refresh starts again at page 1, and a page shorter than getPageSize() marks the end
 * of the list.
 */
package com.belvono.app.module.person;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.PageResult;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.person.adapter.RedPocketAdapter;
import com.belvono.app.module.person.bean.RedPocket;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

/**
 * The red pockets the user sent or received, newest first, a page at a time.
 */
public class MyRedPocketFragment extends BaseRefreshFragment<RedPocket, RedPocketAdapter> {

    /**
     * Next page to request; it advances only after a full page arrives.
     */
    private int mPage = 1;

    @Override
    protected RedPocketAdapter createAdapter() {
        return new RedPocketAdapter();
    }

    @Override
    public RequestBuilder getRequestBuild(boolean first) {
        // first marks a refresh, so paging starts over. A load-more asks for whatever page mPage
        // already holds.
        if (first) mPage = 1;
        return HttpRequestManager.queryRedPockets(mPage, getPageSize());
    }

    @Override
    public Result<PageResult<List<RedPocket>>> handleListPageDataResult(String body) {
        Result<PageResult<List<RedPocket>>> result = HSON.parse(body, new TypeToken<Result<PageResult<List<RedPocket>>>>() {
        });
        // For example, with a page size of 20: 20 items move mPage from 1 to 2. Seven items, an
        // empty list, a missing data field or a failed answer leave mPage as it is and call
        // loadComplete() on the adapter.
        if (result != null && result.isOk() && result.data != null && result.data.data != null
                && result.data.data.size() == getPageSize()) {
            mPage++;
        } else {
            getAdapter().loadComplete();
        }
        return result;
    }
}
