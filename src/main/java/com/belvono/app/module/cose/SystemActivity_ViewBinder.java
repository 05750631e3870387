/*
 * Creates the binding that connects a SystemActivity to its list view and returns it as the
 * Unbinder that later releases it.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemActivity_ViewBinder implements ViewBinder<SystemActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemActivity target, Object source) {
    return new SystemActivity_ViewBinding<>(target, finder, source);
  }
}
