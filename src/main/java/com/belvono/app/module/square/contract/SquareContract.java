/*
 * Lays out the square feed in MVP form: the presenter returns an unexecuted RequestBuilder for
 * each page, so whoever calls loadList runs the request and handles its answer.
 */
package com.belvono.app.module.square.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.martin.httputil.builder.RequestBuilder;

public interface SquareContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        /**
         * The page of posts older than lastId ("0" for the newest).
         */
        RequestBuilder loadList(String lastId, int pageSize);

        void subscribe();

        void unsubscribe();
    }

    interface DataProvider extends BaseDataProvider {
        RequestBuilder querySquareDynamic(String lastId, int pageSize);
    }
}
