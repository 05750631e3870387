package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.contract.RoleSelectionContract;
import com.belvono.app.module.login.provider.RoleSelectionDataProvider;

public class RoleSelectionPresenter extends BasePresenterImpl<RoleSelectionContract.RoleSelectionView, RoleSelectionContract.DataProvider>
        implements RoleSelectionContract.Presenter {

    public RoleSelectionPresenter(RoleSelectionContract.RoleSelectionView view) {
        super(view);
    }

    @NonNull
    @Override
    protected RoleSelectionContract.DataProvider bindDataProvider() {
        return new RoleSelectionDataProvider();
    }

    /**
     * The role travels with the stored login to the profile form, which sends it to the server. A
     * supporter (role 2) passes the identity check first.
     */
    @Override
    public void submitRole(LoginInfo loginInfo) {
        getDataProvider().saveLoginInfo(loginInfo);
        if (checkNotNull()) {
            if (loginInfo.userInfo.role == 2) {
                getView().gotoIdentify();
            } else {
                getView().gotoSubmitProfile();
            }
        }
    }
}
