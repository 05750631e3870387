/*
 * Defines the account-closing roles: the view calls the presenter with consent and password, the
 * presenter calls the provider, and the result comes back to the view.
 */
package com.belvono.app.module.setting.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.martin.httputil.handler.DataCallback;

public interface DestroyAccountContract {
    interface Presenter extends BasePresenter {
        void submitDestroyAccount(boolean isAgree, String pwd);
    }

    interface DataProvider extends BaseDataProvider {
        /**
         * Receives only the password, because the presenter checks consent before this is called.
         */
        void submitDestroyAccount(String pwd, DataCallback dataCallback);
    }

    interface View extends BaseView {
        /**
         * Receives the server's data field, which may be null.
         */
        void onDestroyAccountCallback(Boolean aBoolean);
    }
}
