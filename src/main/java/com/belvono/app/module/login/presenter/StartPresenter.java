/*
 * Ties the start view to a presenter whose data provider is an empty anonymous implementation,
 * since StartContract.DataProvider declares no methods.
 */
package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.login.contract.StartContract;

public class StartPresenter extends BasePresenterImpl<StartContract.StartView, StartContract.DataProvider> implements StartContract.Presenter {

    public StartPresenter(StartContract.StartView view) {
        super(view);
    }

    @NonNull
    @Override
    protected StartContract.DataProvider bindDataProvider() {
        return new StartContract.DataProvider() {
        };
    }
}
