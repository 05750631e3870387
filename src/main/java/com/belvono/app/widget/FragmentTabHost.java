/*
 * TabHost that shows one support Fragment per tab inside a container chosen by the caller. setup
 * must run before addTab, because addTab uses the context and FragmentManager it stores. Each
 * TabInfo holds its tab's fragment once created; doTabChanged builds one transaction that hides
 * the last tab's fragment and shows or adds the new one, and mLastTab records the current tab.
 * onAttachedToWindow reconnects TabInfo entries to fragments the FragmentManager still holds by
 * tag, and mAttached keeps any transaction from being built while the host is detached.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * TabHost whose tabs are support Fragments: the selected tab's fragment is shown in the container
 * given to setup(), the previous one is hidden and keeps its views, so an answer arriving after a
 * tab switch still finds them (BaseRefreshFragment.onHiddenChanged keeps its refresh state).
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    /**
     * The tab whose fragment is showing; doTabChanged compares against it, so selecting the
     * current tab again builds no transaction.
     */
    private TabInfo mLastTab;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; tab changes while false reach only
     * the outside listener.
     */
    private boolean mAttached;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first selected or a fragment with its tag is found in the
         * FragmentManager.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * Tabs show their own fragment, so the TabHost's content is an empty view.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId the view the tab fragments are put in
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        ensureHierarchy(context);
        // ensureHierarchy runs first because TabHost.setup looks up the tabs and tabcontent views
        // by id.
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // The superclass listener is always this host; setOnTabChangedListener below only stores
        // the caller's listener, which onTabChanged calls after switching fragments.
        super.setOnTabChangedListener(this);
    }

    /**
     * Adds the tab widget and tab content views when the layout lacks them.
     */
    private void ensureHierarchy(Context context) {
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            addView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TabWidget tw = new TabWidget(context);
            tw.setId(android.R.id.tabs);
            tw.setOrientation(TabWidget.HORIZONTAL);
            ll.addView(tw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

            FrameLayout fl = new FrameLayout(context);
            fl.setId(android.R.id.tabcontent);
            // The tab content frame has zero size, since the tab fragments live in the container
            // passed to setup.
            ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);

        if (mAttached) {
            // A fragment left from a previous instance of this host is hidden until its tab is
            // selected.
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.hide(info.fragment);
                ft.commit();
            }
        }

        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mFragmentManager == null) {
            return;
        }
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs) {
            // The FragmentManager may still hold fragments from an earlier host; they are rebound
            // by tag, and every visible one except the current tab's is hidden, while the current
            // one becomes mLastTab so doTabChanged leaves it alone.
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isHidden()) {
                if (tab.tag.equals(currentTag)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.hide(tab.fragment);
                }
            }
        }
        mAttached = true;
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Applies the hides and adds at once instead of leaving them queued.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        // The loop does not stop at a match, so with duplicate tags the last tab added wins; an
        // unknown tag returns ft unchanged.
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab == null) {
            return ft;
        }
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
            if (newTab.fragment == null) {
                // A tab's fragment is created once, with its args, on first selection and added
                // under the tab tag so findFragmentByTag can find it again; later selections only
                // show it.
                newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            } else {
                ft.show(newTab.fragment);
            }
            mLastTab = newTab;
        }
        return ft;
    }
}
