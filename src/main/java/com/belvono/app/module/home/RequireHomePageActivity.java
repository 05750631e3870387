/*
 * Shows another user's detail page. start() opens it with the User as an intent extra unless that
 * user is the logged-in account. bindData() reuses or adds a RequireHomePageFragment, then hands
 * it the presenter that was built around that fragment.
 */
package com.belvono.app.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.home.presenter.RequireHomePagePresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ProfileStorageUtil;

/**
 * Description : 点单用户详情页
 */
public class RequireHomePageActivity extends BaseIntricateActivity<RequireHomePagePresenter> {

    private RequireHomePageFragment fragment;
    private User mUser;

    @Override
    public int getContentViewId() {
        return R.layout.activity_require_home_page;
    }

    @NonNull
    @Override
    public RequireHomePagePresenter bindPresenter() {
        // Builds the presenter around the current fragment field, which bindData() assigns before
        // it calls super.bindData().
        return new RequireHomePagePresenter(fragment);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void bindData() {
        mUser = (User) getIntent().getSerializableExtra("user");
        // Looking the fragment up by tag first reuses one already held by the fragment manager
        // instead of adding a second copy. A new one receives the User through its arguments.
        fragment = (RequireHomePageFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if(fragment == null){
            fragment = RequireHomePageFragment.newInstance(mUser);
            AppUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.content, tag);
        }
        super.bindData();
        // The fragment gets its presenter only here, after super.bindData(). All of its queries go
        // through that reference.
        fragment.bindPresenter(getPresenter());
    }

    /**
     * Compares the stored account id with user.id and starts nothing for the user's own account.
     */
    public static void start(Context context, User user) {
        //若为本账号用户，不启动页面
        if(!ProfileStorageUtil.getAccountId().equals(user.id)) {
            Intent starter = new Intent(context, RequireHomePageActivity.class);
            starter.putExtra("user", user);
            context.startActivity(starter);
        }
    }

}
