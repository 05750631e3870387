/*
 * Butter Knife view binder that hands WithdrawAccountActivity's view and click binding to a new
 * WithdrawAccountActivity_ViewBinding.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawAccountActivity_ViewBinder implements ViewBinder<WithdrawAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawAccountActivity target, Object source) {
    return new WithdrawAccountActivity_ViewBinding(target, finder, source);
  }
}
