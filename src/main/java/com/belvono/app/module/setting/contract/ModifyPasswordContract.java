/*
 * Defines the password-change roles. The presenter receives a confirmation copy of the new
 * password, checks it, and passes only the old and new passwords to the provider.
 */
package com.belvono.app.module.setting.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.martin.httputil.handler.DataCallback;

public interface ModifyPasswordContract {

    interface Presenter extends BasePresenter {
        void submitPasswordModify(String oldPwd, String newPwd, String surePwd);
    }

    interface DataProvider extends BaseDataProvider {
        void submitPasswordModify(String oldPwd, String newPwd, DataCallback dataCallback);
    }

    interface View extends BaseView {
        void onPasswordResetResult(boolean isOk);
    }

}
