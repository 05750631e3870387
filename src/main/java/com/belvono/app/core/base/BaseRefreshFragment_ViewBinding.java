/*
 * Assigns the three view fields of a BaseRefreshFragment by id from the source, and sets them back
 * to null on unbind. The empty view is looked up as optional, while the list and the refresh
 * layout are required lookups.
 */
package com.belvono.app.core.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.widget.EmptyView;

public class BaseRefreshFragment_ViewBinding<T extends BaseRefreshFragment> implements Unbinder {
  protected T target;

  public BaseRefreshFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEmptyView = finder.findOptionalViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each binding can be unbound only once; target is cleared at the end, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
