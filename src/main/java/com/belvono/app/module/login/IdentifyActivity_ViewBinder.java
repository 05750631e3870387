/*
 * ButterKnife view binder for IdentifyActivity. bind forwards to bindActivity, which wraps the
 * target, finder and source in a new IdentifyActivityUnbinder and returns it.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdentifyActivity_ViewBinder implements ViewBinder<IdentifyActivity> {
  @Override
  public Unbinder bind(final Finder finder, final IdentifyActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, IdentifyActivity target, Object source) {
    return new IdentifyActivityUnbinder<>(target, finder, source);
  }
}
