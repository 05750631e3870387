package com.belvono.app.module.message.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.message.contract.RecentlyCollectionContract;

/**
 * The screen asks nothing of its presenter yet, so there is nothing to fetch.
 */
public class RecentlyCollectionPresenter extends BasePresenterImpl<RecentlyCollectionContract.CollectionView, BaseDataProvider> {

    public RecentlyCollectionPresenter(RecentlyCollectionContract.CollectionView view) {
        super(view);
    }

    @NonNull
    @Override
    protected BaseDataProvider bindDataProvider() {
        return new BaseDataProvider() {
        };
    }
}
