/*
 * Declares view, presenter and data-provider interfaces that add no members beyond the base MVP
 * interfaces they extend.
 */
package com.belvono.app.module.fund.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

public interface WithdrawContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }

    interface DataProvider extends BaseDataProvider {

    }
}
