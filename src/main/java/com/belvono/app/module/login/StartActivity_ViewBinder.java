/*
 * Butter Knife view binder for StartActivity: bind casts the untyped target to StartActivity and
 * passes it to bindActivity, which returns a new StartActivityBinding over the source.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (StartActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, StartActivity target, Object view) {
    return new StartActivityBinding<>(target, finder, view);
  }
}
