/*
 * MVP contract for role selection. The presenter takes a LoginInfo whose role is already set, the
 * provider saves a LoginInfo, and the view offers two destinations: profile submission or identity
 * verification.
 */
package com.belvono.app.module.login.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.module.login.bean.LoginInfo;

public interface RoleSelectionContract {
    interface RoleSelectionView extends BaseView {
        void gotoSubmitProfile();

        void gotoIdentify();
    }

    interface Presenter extends BasePresenter {
        /**
         * loginInfo.userInfo.role already holds the chosen role.
         */
        void submitRole(LoginInfo loginInfo);
    }

    interface DataProvider extends BaseDataProvider {
        void saveLoginInfo(LoginInfo loginInfo);
    }
}
