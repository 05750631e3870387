/*
 * Presenter for the chat screen: it takes a ChatContract view and, through bindDataProvider, pairs
 * it with a new ChatDataProvider; the rest of its behaviour comes from BasePresenterImpl.
 */
package com.belvono.app.module.cose.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.cose.contract.ChatContract;
import com.belvono.app.module.cose.provider.ChatDataProvider;

public class ChatPresenter extends BasePresenterImpl<ChatContract.View, ChatContract.DataProvider> implements ChatContract.Presenter {
    public ChatPresenter(ChatContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected ChatContract.DataProvider bindDataProvider() {
        return new ChatDataProvider();
    }
}
