/*
 * Chainable helper over an optional Toolbar: each setter returns this and does nothing when the
 * page has no toolbar. When the toolbar contains an R.id.toolbar_title_view TextView, titles go to
 * that view and the action bar's own title is hidden; otherwise they go to the Toolbar's title.
 */
package com.belvono.app.core.base;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.belvono.app.R;

/**
 * 标题栏的链式设置；页面没有 Toolbar 时各方法不做任何事。
 */
public class ToolBarX {

    private final AppCompatActivity mActivity;
    @Nullable private final Toolbar mToolbar;
    @Nullable private final TextView mTitleView;

    public ToolBarX(AppCompatActivity activity, @Nullable Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
        // The custom title view is looked up once; a toolbar without it falls back to
        // Toolbar.setTitle.
        mTitleView = toolbar == null ? null : (TextView) toolbar.findViewById(R.id.toolbar_title_view);
        ActionBar actionBar = activity.getSupportActionBar();
        // Hidden only when a custom title view exists, so the default title and the custom one
        // never show together.
        if (actionBar != null && mTitleView != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public ToolBarX setDisplayHomeAsUpEnabled(boolean enabled) {
        // Needs setSupportActionBar to have run first; BaseCompatActivity does that before its
        // first call.
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (mToolbar != null && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
        return this;
    }

    public ToolBarX setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        } else if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
        return this;
    }

    /**
     * Resolves the string resource, then takes the same custom-view-first path as the String
     * overload.
     */
    public ToolBarX setTitle(@StringRes int title) {
        return setTitle(mActivity.getString(title));
    }

    public ToolBarX setNavigationIcon(int resId) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(resId);
        }
        return this;
    }

    public ToolBarX setNavigationOnClickListener(View.OnClickListener listener) {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(listener);
        }
        return this;
    }

    public ToolBarX setOverflowIcon(int resId) {
        if (mToolbar != null) {
            // The resource id is turned into a Drawable with the activity as context.
            mToolbar.setOverflowIcon(ContextCompat.getDrawable(mActivity, resId));
        }
        return this;
    }

    public ToolBarX transparentizeToolbarBackground() {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        return this;
    }
}
