/*
 * Passes the visitor page query from RecentlyVisitFragment on to RecentlyVisitDataProvider and
 * returns its RequestBuilder unchanged. This presenter parses nothing and never touches the view.
 */
package com.belvono.app.module.message.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.message.contract.RecentlyVisitContract;
import com.belvono.app.module.message.provider.RecentlyVisitDataProvider;
import com.martin.httputil.builder.RequestBuilder;

public class RecentlyVisitPresenter extends BasePresenterImpl<RecentlyVisitContract.View, RecentlyVisitContract.DataProvider> implements RecentlyVisitContract.Presenter {

    public RecentlyVisitPresenter(RecentlyVisitContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected RecentlyVisitContract.DataProvider bindDataProvider() {
        return new RecentlyVisitDataProvider();
    }

    /**
     * lastId is the fragment's since cursor: "0" after a refresh, otherwise the visitId that ended
     * the previous page.
     */
    @Override
    public RequestBuilder loadVisitors(String lastId, int pageSize) {
        return getDataProvider().queryVisitors(lastId, pageSize);
    }
}
