/*
 * Butter Knife view binding for HomeFragment. The constructor lets the base refresh binding run
 * first, then looks up the toolbar, swipe-refresh layout and recycler view by id and stores them
 * in the fragment's fields. unbind clears those fields after the base class has unbound.
 */
package com.belvono.app.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment_ViewBinding;

public class HomeFragment_ViewBinding<T extends HomeFragment> extends BaseRefreshFragment_ViewBinding<T> {
  public HomeFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the clearing below does not rely
    // on this.target once the base class has unbound.
    T target = this.target;
    super.unbind();

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
