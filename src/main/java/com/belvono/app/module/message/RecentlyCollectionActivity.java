/*
 * MVP screen that supplies its layout and a RecentlyCollectionPresenter built with this activity
 * as its view. bindView and bindEvent are empty, so any further behavior comes from the base class
 * and the presenter.
 */
package com.belvono.app.module.message;

import android.support.annotation.NonNull;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.message.contract.RecentlyCollectionContract;
import com.belvono.app.module.message.presenter.RecentlyCollectionPresenter;

public class RecentlyCollectionActivity extends BaseIntricateActivity implements RecentlyCollectionContract.CollectionView {

    @Override
    public int getContentViewId() {
        return R.layout.activity_recently_collection;
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void bindEvent() {

    }
    @NonNull
    public RecentlyCollectionPresenter newPresenter() {
        return new RecentlyCollectionPresenter(this);
    }

    /**
     * Delegates to newPresenter, so each call builds a new presenter instance.
     */
    @Override
    @NonNull
    public BasePresenter bindPresenter() {
        return newPresenter();
    }
}
