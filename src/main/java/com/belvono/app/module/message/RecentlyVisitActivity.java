/*
 * Hosts a RecentlyVisitFragment and links it to a RecentlyVisitPresenter. bindData reuses the
 * fragment already registered under tag, or adds a new one to R.id.content. It then hands that
 * fragment the presenter from getPresenter. The title is set in bindView.
 */
package com.belvono.app.module.message;

import android.support.annotation.NonNull;

import com.belvono.app.R;
import com.belvono.app.util.AppInitializer;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.message.presenter.RecentlyVisitPresenter;

public class RecentlyVisitActivity extends BaseIntricateActivity {

    private RecentlyVisitFragment fragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recently_visit;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("最近来访");
    }

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        return newPresenter();
    }

    @NonNull
    public RecentlyVisitPresenter newPresenter() {
        // Reads the fragment field, so a presenter built before bindData assigns it receives null.
        return new RecentlyVisitPresenter(fragment);
    }

    @Override
    protected void bindData() {
        // Looking up by tag first reuses a fragment the fragment manager already holds, such as
        // after recreation, instead of adding a second one.
        fragment = (RecentlyVisitFragment) getSupportFragmentManager().findFragmentByTag(tag);

        if (fragment == null) {
            fragment = RecentlyVisitFragment.newInstance();
            AppInitializer.addFragment(getSupportFragmentManager(), fragment, R.id.content, tag);
        }
        super.bindData();
        // Runs after super.bindData, so the presenter is read only once the base setup has
        // returned.
        fragment.setPresenter((RecentlyVisitPresenter) getPresenter());
    }
}
