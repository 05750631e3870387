/*
 * Defines the roles for the place search: an empty data provider, a view that shows a place list
 * or a no-result notice, and a presenter. The presenter receives search clicks and the create and
 * destroy lifecycle calls.
 */
package com.belvono.app.module.basic.location;

import com.amap.api.services.core.PoiItem;
import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

import java.util.List;

public interface LocationContract {
    interface DataProvider extends BaseDataProvider {

    }

    interface View extends BaseView {

        void updateList(List<PoiItem> pois);
        void showNoResult();

    }

    interface Presenter extends BasePresenter{

        void onSearchBtnClick(String keyWord);

        void onCreate();

        void onDestory();
    }
}
