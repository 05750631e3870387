package com.belvono.app.module.login.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

/**
 * The start screen only leads on to register, login or a stroll; it asks nothing of the server.
 */
public interface StartContract {
    interface StartView extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }

    interface DataProvider extends BaseDataProvider {
    }
}
