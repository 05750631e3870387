/*
 * Butter Knife view binder for ApplyActivity: bind casts the untyped target and delegates to
 * bindActivity, which returns a new ApplyActivityBinding over the source.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (ApplyActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, ApplyActivity target, Object view) {
    return new ApplyActivityBinding<>(target, finder, view);
  }
}
