/*
 * ButterKnife view binder for RoleSelectionActivity. bind forwards to bindActivity, which wraps
 * the target, finder and source in a new RoleSelectionActivityUnbinder and returns it.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoleSelectionActivity_ViewBinder implements ViewBinder<RoleSelectionActivity> {
  @Override
  public Unbinder bind(final Finder finder, final RoleSelectionActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, RoleSelectionActivity target, Object source) {
    return new RoleSelectionActivityUnbinder<>(target, finder, source);
  }
}
