/*
 * Declares an empty view, presenter and data provider contract for the settings screen, giving the
 * MVP base classes their types without adding any calls.
 */
package com.belvono.app.module.person.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

public interface SettingsActivityContract {
    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

    }

    public interface DataProvider extends BaseDataProvider {

    }
}
