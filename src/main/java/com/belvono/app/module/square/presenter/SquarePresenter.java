/*
 * Passes feed page requests through SquareDataProvider unchanged, and maps subscribe and
 * unsubscribe onto the base class's onAttached and onDetached.
 */
package com.belvono.app.module.square.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.square.contract.SquareContract;
import com.belvono.app.module.square.provider.SquareDataProvider;
import com.martin.httputil.builder.RequestBuilder;

public class SquarePresenter extends BasePresenterImpl<SquareContract.View, SquareContract.DataProvider> implements SquareContract.Presenter {

    public SquarePresenter(SquareContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected SquareContract.DataProvider bindDataProvider() {
        return new SquareDataProvider();
    }

    @Override
    public RequestBuilder loadList(String lastId, int pageSize) {
        // Returns the builder unsent; executing it and paging by the last post id stay with the
        // caller.
        return getDataProvider().querySquareDynamic(lastId, pageSize);
    }

    @Override
    public void subscribe() {
        // subscribe only delegates to the base attach hook.
        onAttached();
    }

    @Override
    public void unsubscribe() {
        onDetached();
    }
}
