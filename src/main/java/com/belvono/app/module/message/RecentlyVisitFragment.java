/*
 * Lists the visits to the user's page with the refresh and load-more paging of
 * BaseRefreshFragment. Each request is built through the presenter given by setPresenter, and the
 * fragment parses the answer itself. The since cursor links the two steps: getRequestBuild sends
 * it, and handleListDataResult moves it to the last visit of each non-empty page.
 */
package com.belvono.app.module.message;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.message.adapter.VisitorAdapter;
import com.belvono.app.module.message.bean.VisitorDTO;
import com.belvono.app.module.message.contract.RecentlyVisitContract;
import com.belvono.app.module.message.presenter.RecentlyVisitPresenter;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

/**
 * Who visited my page, newest first; RecentlyVisitActivity hands it the presenter.
 */
public class RecentlyVisitFragment extends BaseRefreshFragment<VisitorDTO, VisitorAdapter> implements RecentlyVisitContract.View {

    /**
     * This must be set through setPresenter before the first request, because getRequestBuild
     * calls it directly.
     */
    private RecentlyVisitPresenter mPresenter;
    /**
     * Paging cursor: "0" for the first page, then the visitId of the last visit received.
     */
    private String since = "0";

    public static RecentlyVisitFragment newInstance() {
        return new RecentlyVisitFragment();
    }

    public void setPresenter(RecentlyVisitPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected VisitorAdapter createAdapter() {
        return new VisitorAdapter();
    }

    @Override
    public RequestBuilder getRequestBuild(boolean isRefresh) {
        // A refresh resets the cursor so the list starts again from the newest visit. A load-more
        // keeps the cursor left by the previous page.
        if (isRefresh) {
            since = "0";
        }
        return mPresenter.loadVisitors(since, getPageSize());
    }

    @Override
    protected Result<List<VisitorDTO>> handleListDataResult(String result) {
        Result<List<VisitorDTO>> r = HSON.parse(result, new TypeToken<Result<List<VisitorDTO>>>() {});
        // An empty, failed or unparseable page leaves the cursor where it was. For example, a page
        // whose last visit has visitId 120 makes the next load-more ask for visits older than 120.
        if (r != null && r.isOk() && r.data != null && r.data.size() > 0) {
            since = r.data.get(r.data.size() - 1).visitId;
        }
        return r;
    }
}
