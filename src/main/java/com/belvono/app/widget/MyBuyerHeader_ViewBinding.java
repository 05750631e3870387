/*
 * ButterKnife binding that sets MyBuyerHeader.mTipText from the view with id tip_text, failing if
 * that view is absent or not a TextView; unbind clears the field and a second unbind throws
 * IllegalStateException.
 */
package com.belvono.app.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

/**
 * Binds MyBuyerHeader's views by id; every lookup is required.
 */
public class MyBuyerHeader_ViewBinding<T extends MyBuyerHeader> implements Unbinder {
  protected T target;

  public MyBuyerHeader_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTipText = finder.findRequiredViewAsType(source, R.id.tip_text, "field 'mTipText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTipText = null;

    this.target = null;
  }
}
