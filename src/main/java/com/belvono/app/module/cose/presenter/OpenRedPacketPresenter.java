/*
 * Presenter for opening a red packet: it takes an OpenRedPacketContract view and, through
 * bindDataProvider, pairs it with a new OpenRedPacketDataProvider; the rest of its behaviour comes
 * from BasePresenterImpl.
 */
package com.belvono.app.module.cose.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.cose.contract.OpenRedPacketContract;
import com.belvono.app.module.cose.provider.OpenRedPacketDataProvider;

public class OpenRedPacketPresenter extends BasePresenterImpl<OpenRedPacketContract.View, OpenRedPacketContract.DataProvider> implements OpenRedPacketContract.Presenter {

    public OpenRedPacketPresenter(OpenRedPacketContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected OpenRedPacketContract.DataProvider bindDataProvider() {
        return new OpenRedPacketDataProvider();
    }
}
