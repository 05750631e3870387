/*
 * Contract for the requirement page's filter. The Presenter asks the DataProvider for the filter
 * dictionary through a DataCallback. The View receives the parsed dictionary in
 * createFilterDialogs and builds its filter dialogs from it.
 */
package com.belvono.app.module.home.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.module.basic.bean.FilterDictionary;
import com.martin.httputil.handler.DataCallback;

/**
 * 创建描述：需求首页 对应的过滤器
 */
public interface RequireFiltrateContract {

    interface View extends BaseView {
        /**
         * 创建过滤器弹出框
         *
         * @param filterDictionary
         */
        void createFilterDialogs(FilterDictionary filterDictionary);
    }

    interface DataProvider extends BaseDataProvider {
        /**
         * 查询字典数据
         * 获得当前的过滤条件
         *
         * @param dataCallback
         */
        void queryFilterDictionary(DataCallback dataCallback);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获得当前的过滤条件
         */
        void queryFilterDictionary();
    }
}
