/*
 * Presenter for the about-us screen that only binds a new AboutUsDataProvider to its view and adds
 * no behaviour of its own.
 */
package com.belvono.app.module.setting.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.setting.contract.AboutUsContract;
import com.belvono.app.module.setting.provider.AboutUsDataProvider;

public class AboutUsPresenter extends BasePresenterImpl<AboutUsContract.View, AboutUsContract.DataProvider> implements AboutUsContract.Presenter {

    public AboutUsPresenter(AboutUsContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected AboutUsContract.DataProvider bindDataProvider() {
        return new AboutUsDataProvider();
    }
}
