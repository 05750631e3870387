/*
 * Presenter for the withdraw contract; it only passes the view to the base class and binds a new
 * WithdrawDataProvider.
 */
package com.belvono.app.module.fund.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.fund.contract.WithdrawContract;
import com.belvono.app.module.fund.provider.WithdrawDataProvider;

public class WithdrawPresenter extends BasePresenterImpl<WithdrawContract.View, WithdrawContract.DataProvider>
        implements WithdrawContract.Presenter {
    public WithdrawPresenter(WithdrawContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected WithdrawContract.DataProvider bindDataProvider() {
        // The provider declares no members of its own.
        return new WithdrawDataProvider();
    }
}
