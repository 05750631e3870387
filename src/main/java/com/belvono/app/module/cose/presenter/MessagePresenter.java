/*
 * Presenter for the message center that sits between the view and MessageDataProvider and forwards
 * calls in both directions without changing them.
 */
package com.belvono.app.module.cose.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.cose.contract.MessageContract;
import com.belvono.app.module.cose.provider.MessageDataProvider;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

/**
 * 消息界面(消息中心)
 */

public class MessagePresenter extends BasePresenterImpl<MessageContract.View, MessageContract.DataProvider> implements MessageContract.Presenter {

    public MessagePresenter(MessageContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected MessageContract.DataProvider bindDataProvider() {
        return new MessageDataProvider();
    }

    @Override
    public RequestBuilder queryNotify(String accountId,String cursor, int pageSize, int type) {
        return getDataProvider().queryNotify(accountId,cursor,pageSize,type);
    }

    @Override
    public void setData(List<Notify> data) {
        getView().setData(data);
    }
}
