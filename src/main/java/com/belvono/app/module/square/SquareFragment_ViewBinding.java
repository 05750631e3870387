/*
 * Binds only the toolbar on top of the base refresh-fragment binding, and clears it again in
 * unbind after the base has unbound.
 */
package com.belvono.app.module.square;

import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment_ViewBinding;

/**
 * Binds SquareFragment's views by id; every lookup is required.
 */
public class SquareFragment_ViewBinding<T extends SquareFragment> extends BaseRefreshFragment_ViewBinding<T> {
  public SquareFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Finds and casts in one step; fails if the id is missing or the view is not a Toolbar.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mToolbar = null;
  }
}
