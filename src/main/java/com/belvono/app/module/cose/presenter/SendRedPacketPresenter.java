/*
 * Presenter for sending a red packet: it takes a SendRedPacketContract view and, through
 * bindDataProvider, pairs it with a new SendRedPacketDataProvider; the rest of its behaviour comes
 * from BasePresenterImpl.
 */
package com.belvono.app.module.cose.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.cose.contract.SendRedPacketContract;
import com.belvono.app.module.cose.provider.SendRedPacketDataProvider;

public class SendRedPacketPresenter extends BasePresenterImpl<SendRedPacketContract.View, SendRedPacketContract.DataProvider> implements SendRedPacketContract.Presenter {

    public SendRedPacketPresenter(SendRedPacketContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected SendRedPacketContract.DataProvider bindDataProvider() {
        return new SendRedPacketDataProvider();
    }
}
