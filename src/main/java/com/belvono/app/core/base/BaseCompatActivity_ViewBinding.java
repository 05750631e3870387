/*
 * Binds the optional toolbar of a BaseCompatActivity and clears it again on unbind.
 */
package com.belvono.app.core.base;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class BaseCompatActivity_ViewBinding<T extends BaseCompatActivity> implements Unbinder {
  protected T target;

  public BaseCompatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Optional lookup, so a layout without R.id.toolbar leaves mToolbar null instead of failing.
    target.mToolbar = finder.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
