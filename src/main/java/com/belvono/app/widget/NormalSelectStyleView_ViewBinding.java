/*
 * Assigns NormalSelectStyleView's label and value TextViews by resource id, failing if either is
 * missing from the source, and nulls both on unbind. Calling unbind twice throws
 * IllegalStateException, since the first call clears the target reference.
 */
package com.belvono.app.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class NormalSelectStyleView_ViewBinding<T extends NormalSelectStyleView> implements Unbinder {
  protected T target;

  public NormalSelectStyleView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvFilterLabel = finder.findRequiredViewAsType(source, R.id.tv_filter_label, "field 'mTvFilterLabel'", TextView.class);
    target.mTvFilterSelect = finder.findRequiredViewAsType(source, R.id.tv_filter_select, "field 'mTvFilterSelect'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFilterLabel = null;
    target.mTvFilterSelect = null;

    this.target = null;
  }
}
