/*
 * Screen that hosts the trade list: it picks a toolbar title by user role and places a
 * FundManagerFragment into its shared content layout, which does all the loading.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseCompatActivity;

public class FundManagerActivity extends BaseCompatActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void bindView() {
        // Users whose role is ROLE_REQUIRE see the wallet title; every other role sees the fund
        // title.
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            getToolBarX().setTitle(R.string.wallet_manage);
        } else {
            getToolBarX().setTitle(R.string.fund_manage);
        }
        // The fragment is added to content_layout from bindView, so the list appears as part of
        // building this screen's views.
        getSupportFragmentManager().beginTransaction()
                .add(com.belvono.app.R.id.content_layout, new FundManagerFragment(), tag)
                .commit();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void bindData() {

    }

    /**
     * Opens this screen from any context with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FundManagerActivity.class);
        context.startActivity(starter);
    }
}
