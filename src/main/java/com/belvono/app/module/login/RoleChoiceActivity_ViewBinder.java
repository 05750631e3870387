/*
 * Supplies the binding for RoleChoiceActivity: bind constructs a RoleChoiceActivity_ViewBinding,
 * which also serves as the Unbinder returned to the caller.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoleChoiceActivity_ViewBinder implements ViewBinder<RoleChoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, RoleChoiceActivity target, Object source) {
    return new RoleChoiceActivity_ViewBinding<>(target, finder, source);
  }
}
