/*
 * Declares the view, presenter and data provider of the recent-visits screen. The paging methods
 * return a RequestBuilder instead of taking a callback.
 */
package com.belvono.app.module.message.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.martin.httputil.builder.RequestBuilder;

public interface RecentlyVisitContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        /**
         * The page of visits older than lastId ("0" for the newest).
         */
        RequestBuilder loadVisitors(String lastId, int pageSize);
    }

    interface DataProvider extends BaseDataProvider {
        /**
         * lastId and pageSize mean the same here as in loadVisitors.
         */
        RequestBuilder queryVisitors(String lastId, int pageSize);
    }
}
