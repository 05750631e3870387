/*
 * Defines the presenter, data provider and view roles for the about-us screen, none of which add
 * methods to their base interfaces.
 */
package com.belvono.app.module.setting.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

public interface AboutUsContract {
    interface Presenter extends BasePresenter {

    }

    interface DataProvider extends BaseDataProvider {

    }

    interface View extends BaseView {

    }
}
