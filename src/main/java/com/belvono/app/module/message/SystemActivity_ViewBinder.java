/*
 * Implements Butter Knife's ViewBinder for SystemActivity: bind passes straight to createUnbinder,
 * which wraps the target, finder and source in a SystemActivityUnbinder and returns it.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemActivity_ViewBinder implements ViewBinder<SystemActivity> {
  @Override
  public Unbinder bind(Finder finder, final SystemActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final SystemActivity target, Object source) {
    return new SystemActivityUnbinder<>(target, finder, source);
  }
}
