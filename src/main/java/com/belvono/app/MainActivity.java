/*
 * Main screen that builds one tab per MainTab constant inside a FragmentTabHost and tracks which
 * tab is selected. handleIntent restores the tab index from saved state, and bindView then uses
 * that index for the title and the starting tab. bindData sends the startup requests and loads
 * notifications on a background thread. Tab changes update the selected icons and a stored flag
 * for the tab at index 1. An EventBus unread event shows or hides the badge on that same tab.
 */
package com.belvono.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.core.manager.OnlineConfigManager;
import com.belvono.app.core.manager.UpgradeManager;
import com.belvono.app.module.basic.MainTab;
import com.belvono.app.module.cose.bean.NotifyManage;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.FragmentTabHost;
import com.belvono.mq.tools.AppUtil;
import com.belvono.mq.tools.thread.VoidThread;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseCompatActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost mTabhost;
    /**
     * Index into MainTab.values(). It defaults to 0, is restored in handleIntent, is updated in
     * onTabChanged and is written out in onSaveInstanceState.
     */
    private int currentTabIndex;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);
        // The index is only read back when the activity is recreated; a fresh launch keeps 0.
        if (savedInstanceState != null)
            currentTabIndex = savedInstanceState.getInt("currentIndex", 0);
    }

    @Override
    protected void bindView() {
        // tabName is a resource id, so the title comes from the tab at the restored index.
        getToolBarX()
                .setDisplayHomeAsUpEnabled(false)
                .setTitle(MainTab.values()[currentTabIndex].tabName);
        setTabHostUp();
    }

    @Override
    protected void bindData() {
        HttpRequestManager.uploadDeviceInfo(ProfileStorageUtil.getAccountId(), new SimpleDataCallback());

        // The invite code is queried only when none is stored.
        if (null == ProfileStorageUtil.getInviteCode())
            HttpRequestManager.queryInviteCode(null);

        UpgradeManager.getInstance().startUpdate(this);

        OnlineConfigManager.instance().update();

        //获取token保存
        HttpRequestManager.refreshToken(null);

        // NotifyManage loads on a worker thread so the loading stays off the main thread.
        new VoidThread() {
            @Override
            public void doInBackground() {
                NotifyManage.getInstance().load();
            }
        }.start();
    }

    @Override
    protected void bindEvent() {
        mTabhost.setOnTabChangedListener(this);
    }

    @Override
    protected void onPause() {
        // Clearing the flag on pause stops other screens from seeing a stale true.
        super.onPause();
        //初始化背景为false避免再个人中心页面异常提示
        ProfileStorageUtil.putInCoseTab(false);
    }

    private void setTabHostUp() {
        mTabhost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabhost.setup(this, getSupportFragmentManager(), R.id.real_content);
        // setShowDividers exists only from API 11 on, so older versions skip it; 0 turns the
        // dividers off.
        if (Build.VERSION.SDK_INT > 10) {
            mTabhost.getTabWidget().setShowDividers(0);
        }
        initTabs();
        // The restored tab is selected only after every tab has been added.
        mTabhost.setCurrentTab(currentTabIndex);
    }

    private void initTabs() {
        final MainTab tabs[] = MainTab.values();
        for (int i = 0; i < tabs.length; i++) {
            MainTab mMainTab = tabs[i];
            // Each tab's tag is the text of its tabName string resource.
            TabHost.TabSpec mSpec = mTabhost.newTabSpec(getString(mMainTab.tabName));
            // Each tab gets its own indicator view, with an icon in iv_tab and a label in tv_tab.
            View indicator = LayoutInflater.from(this).inflate(R.layout.layout_main_tab, null);
            ImageView imageView = (ImageView) indicator.findViewById(R.id.iv_tab);
            imageView.setImageResource(mMainTab.resIcon);
            TextView textView = (TextView) indicator.findViewById(R.id.tv_tab);
            textView.setText(mMainTab.tabName);
            mSpec.setIndicator(indicator);
            mTabhost.addTab(mSpec, mMainTab.clazz, null);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Only the current tab's icon is marked selected, and its position becomes
        // currentTabIndex. Example: with tab 1 current, child 1 is selected, currentTabIndex
        // becomes 1 and the stored flag is set to true.
        int size = mTabhost.getTabWidget().getTabCount();
        for (int i = 0; i < size; i++) {
            View view = mTabhost.getTabWidget().getChildAt(i);
            if (i == mTabhost.getCurrentTab()) {
                view.findViewById(R.id.iv_tab).setSelected(true);
                currentTabIndex = i;
            } else {
                view.findViewById(R.id.iv_tab).setSelected(false);
            }
            //缓存了几个页面在这个页面需要特殊处理
            if (mTabhost.getCurrentTab() == 1) {
                ProfileStorageUtil.putInCoseTab(true);
            } else {
                ProfileStorageUtil.putInCoseTab(false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index is put into the bundle before the superclass saves its state.
        outState.putInt("currentIndex", currentTabIndex);
        super.onSaveInstanceState(outState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadEvent(Event event) {
        // Only REFRESH_UNREAD is handled; the badge on tab child 1 is shown when the unread count
        // is above 0 and hidden otherwise.
        if (event.event == Event.REFRESH_UNREAD) {
            View view = mTabhost.getTabWidget().getChildAt(1);
            if (NotifyManage.getInstance().getUnReadNum() > 0) {
                view.findViewById(R.id.iv_unread).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.iv_unread).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back presses go through AppUtil.doubleClickExit instead of the default finish.
        AppUtil.doubleClickExit(this);
    }
}
