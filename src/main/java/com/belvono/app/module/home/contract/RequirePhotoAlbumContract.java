/*
 * Contract for a paged requirement album list. The Presenter and DataProvider share one
 * getRequestBuilder signature: a timestamp and page as strings and an int pageSize. They return a
 * RequestBuilder for the caller to run. The View adds nothing to BaseView.
 */
package com.belvono.app.module.home.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.martin.httputil.builder.RequestBuilder;

public interface RequirePhotoAlbumContract {

    interface View extends BaseView {
    }

    interface DataProvider extends BaseDataProvider {
        /**
         * 请求帮需和愿望的需求列表
         *
         * @param timestamp
         * @param page
         * @param pageSize
         * @return
         */
        RequestBuilder getRequestBuilder(String timestamp, String page, int pageSize);
    }

    interface Presenter extends BasePresenter {
        RequestBuilder getRequestBuilder(String timestamp,String page, int pageSize);
    }
}
