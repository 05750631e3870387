/*
 * Lists the user's buyers in a MyBuyerListFragment under two tab buttons, one for
 * waiting-for-confirmation and one for confirmed. Selection moves between the two buttons and is
 * passed to the fragment through showConfirmed. As a BuyListFragment.CountsHost, the activity
 * receives two counts and writes them into the button labels. A rules dialog built from
 * sale_rule_2 opens on the first visit and again from the single toolbar menu item, and
 * UserSession keeps the first-visit flag.
 */
package com.belvono.app.module.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.util.AppInitializer;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.person.presenter.MyBuyerListPresenter;
import com.belvono.app.widget.LineTextView;
import com.belvono.app.util.UserSession;

public class MyBuyerListActivity extends BaseIntricateActivity implements BuyListFragment.CountsHost {
    public static String pageTag = MyBuyerListActivity.class.getSimpleName();
    public static void start(Context context) {
        Intent intent = new Intent(context, MyBuyerListActivity.class);
        context.startActivity(intent);
    }

    private MyBuyerListFragment fragment;
    @BindView(R.id.wait_confirm_btn)
    LineTextView mWaitConfirmBtn;
    @BindView(R.id.confirmed_btn)
    LineTextView mConfirmedBtn;

    /**
     * fragment must already have been set by bindData; each tap selects one button, clears the
     * other and switches the list.
     */
    @OnClick({R.id.wait_confirm_btn, R.id.confirmed_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wait_confirm_btn:
                mWaitConfirmBtn.setSelected(true);
                mConfirmedBtn.setSelected(false);
                fragment.showConfirmed(false);
                break;
            case R.id.confirmed_btn:
                mWaitConfirmBtn.setSelected(false);
                mConfirmedBtn.setSelected(true);
                fragment.showConfirmed(true);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_buyer_list;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("买家列表");
        // Only the waiting tab is marked selected; the fragment is not told about it here.
        mWaitConfirmBtn.setSelected(true);
    }

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        return newPresenter();
    }

    @NonNull
    public MyBuyerListPresenter newPresenter() {
        return new MyBuyerListPresenter(fragment);
    }

    @Override
    protected void bindData() {
        // A fragment already restored under pageTag is reused rather than added again. The field
        // is set before super.bindData(), and the presenter is passed in after it.
        fragment = (MyBuyerListFragment)getSupportFragmentManager().findFragmentByTag(pageTag);
        if (fragment == null) {
            fragment = MyBuyerListFragment.newInstance();
            AppInitializer.addFragment(getSupportFragmentManager(), fragment, R.id.content, pageTag);
        }
        super.bindData();
        fragment.setPresenter((MyBuyerListPresenter)getPresenter());
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void showCounts(int tradeCount, int assignedCount) {
        // The counts are passed as strings: an assignedCount of 5 fills the confirmed placeholder
        // with "5".
        mWaitConfirmBtn.setText(getString(R.string.wait_confirm, "" + tradeCount));
        mConfirmedBtn.setText(getString(R.string.confirmed, "" + assignedCount));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);
        // The shared toolbar menu is reused, with its one item retitled as the rules entry.
        menu.findItem(R.id.id_menu_more).setTitle("规则");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the rules and is reported as handled.
        showMessageDialog("规则", getString(R.string.sale_rule_2));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rules appear automatically only on the first open; the flag is set again on each
        // create.
        if (!UserSession.isSaleRuleShown()) {
            showMessageDialog("规则", getString(R.string.sale_rule_2));
        }
        UserSession.setSaleRuleShown();
    }
}
