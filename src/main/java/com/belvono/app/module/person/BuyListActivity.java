/*
 * Lists the user's purchases in a BuyListFragment under two tab buttons, one for orders waiting
 * for confirmation and one for confirmed orders. Selection moves between the two buttons and is
 * passed to the fragment as showConfirmed(false) or showConfirmed(true). Through CountsHost, the
 * fragment pushes the two counts back into the button labels. A disclaimer dialog opens on the
 * first visit and can be opened again from the single toolbar menu item.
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
import com.belvono.app.module.person.presenter.BuyListPresenter;
import com.belvono.app.widget.LineTextView;
import com.belvono.app.util.UserSession;

public class BuyListActivity extends BaseIntricateActivity implements BuyListFragment.CountsHost {
    public static String pageTag = BuyListActivity.class.getSimpleName();
    public static void start(Context context) {
        Intent intent = new Intent(context, BuyListActivity.class);
        context.startActivity(intent);
    }

    private BuyListFragment fragment;
    @BindView(R.id.wait_confirm_btn)
    LineTextView mWaitConfirmBtn;
    @BindView(R.id.confirmed_btn)
    LineTextView mConfirmedBtn;

    /**
     * fragment must already have been set by bindData; each tap selects one button, clears the
     * other and switches the fragment's list.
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
        return R.layout.activity_buy_list;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("我购买的");
        // Only the waiting tab is marked here; the fragment is not told, so it shows whichever
        // list it starts with.
        mWaitConfirmBtn.setSelected(true);
    }

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        return newPresenter();
    }

    @NonNull
    public BuyListPresenter newPresenter() {
        return new BuyListPresenter(fragment);
    }

    @Override
    protected void bindData() {
        // Reuses a fragment restored under pageTag, so a recreated activity does not add a second
        // copy. fragment is assigned before super.bindData(), and the presenter is handed to it
        // afterwards.
        fragment = (BuyListFragment)getSupportFragmentManager().findFragmentByTag(pageTag);
        if (fragment == null) {
            fragment = BuyListFragment.newInstance();
            AppInitializer.addFragment(getSupportFragmentManager(), fragment, R.id.content, pageTag);
        }
        super.bindData();
        fragment.setPresenter((BuyListPresenter)getPresenter());
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void showCounts(int tradeCount, int assignedCount) {
        // The counts are passed as strings, so a tradeCount of 3 fills the wait_confirm
        // placeholder with "3".
        mWaitConfirmBtn.setText(getString(R.string.wait_confirm, "" + tradeCount));
        mConfirmedBtn.setText(getString(R.string.confirmed, "" + assignedCount));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);
        // The shared toolbar menu is reused, with its one item retitled as the disclaimer entry.
        menu.findItem(R.id.id_menu_more).setTitle("声明");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the disclaimer and is reported as handled.
        showMessageDialog("免责声明", getString(R.string.disclaimer));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The disclaimer appears automatically only on the first open; the flag is then set again
        // on every create.
        if (!UserSession.isDisclaimerShown()) {
            showMessageDialog("免责声明", getString(R.string.disclaimer));
        }
        UserSession.setDisclaimerShown();
    }
}
