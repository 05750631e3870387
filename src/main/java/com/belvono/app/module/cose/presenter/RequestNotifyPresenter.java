/*
 * Presenter for request notifications: it takes a RequestNotifyContract view and, through
 * bindDataProvider, pairs it with a new RequestNotifyDataProvider; the rest of its behaviour comes
 * from BasePresenterImpl.
 */
package com.belvono.app.module.cose.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.cose.contract.RequestNotifyContract;
import com.belvono.app.module.cose.provider.RequestNotifyDataProvider;

public class RequestNotifyPresenter extends BasePresenterImpl<RequestNotifyContract.View, RequestNotifyContract.DataProvider> implements RequestNotifyContract.Presenter {

    public RequestNotifyPresenter(RequestNotifyContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected RequestNotifyContract.DataProvider bindDataProvider() {
        return new RequestNotifyDataProvider();
    }
}
