/*
 * Declares the publish screen's contract. The presenter checks the user's VIP status and reports
 * back through queryVipStatusBack, which gets -1 as status when the check fails; the data provider
 * declares no methods.
 */
package com.belvono.app.module.person.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

public interface PublishDynamicContract {
    public interface View extends BaseView {
        void queryVipStatusBack(boolean success, int status);
    }

    public interface Presenter extends BasePresenter {
        void shouldPushDynamic();
    }

    public interface DataProvider extends BaseDataProvider {

    }
}
