/*
 * Presenter for the apply screen: it takes an ApplyContract view and, through bindDataProvider,
 * pairs it with a new ApplyDataProvider; the rest of its behaviour comes from BasePresenterImpl.
 */
package com.belvono.app.module.cose.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.cose.contract.ApplyContract;
import com.belvono.app.module.cose.provider.ApplyDataProvider;

public class ApplyPresenter extends BasePresenterImpl<ApplyContract.View, ApplyContract.DataProvider> implements ApplyContract.Presenter {

    public ApplyPresenter(ApplyContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected ApplyContract.DataProvider bindDataProvider() {
        return new ApplyDataProvider();
    }
}
