/*
 * Wraps a Toolbar and inflates a one-item menu for the end action; the setters return this so
 * calls can be chained.
 */
package com.belvono.app.widget;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvono.app.R;

/**
 * A toolbar with a centred title (toolbar_title_view) and one action at its end.
 */
public class ToolbarHelper {

    private final Toolbar mToolbar;

    public ToolbarHelper(Toolbar toolbar) {
        mToolbar = toolbar;
        mToolbar.inflateMenu(R.menu.menu_simple_toolbar);
        mToolbar.getMenu().findItem(R.id.id_menu_more).setTitle("更多").setIcon(R.mipmap.more);
    }

    public ToolbarHelper setCenterTitle(String title) {
        ((TextView) mToolbar.findViewById(R.id.toolbar_title_view)).setText(title);
        return this;
    }

    public ToolbarHelper setActionClickListener(final View.OnClickListener listener) {
        // The listener runs for a click on any menu item and receives the toolbar rather than the
        // item view; returning true marks the click as handled.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onClick(mToolbar);
                return true;
            }
        });
        return this;
    }

    public ToolbarHelper showAction(boolean show) {
        // Hides or shows the action item without removing it, so its click listener stays set.
        mToolbar.getMenu().findItem(R.id.id_menu_more).setVisible(show);
        return this;
    }
}
