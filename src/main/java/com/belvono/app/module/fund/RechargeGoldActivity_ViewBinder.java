/*
 * Gives Butter Knife a binder for RechargeGoldActivity: bind delegates to createBinding, which
 * builds a RechargeGoldActivityBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeGoldActivity_ViewBinder implements ViewBinder<RechargeGoldActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeGoldActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, RechargeGoldActivity target, Object source) {
    return new RechargeGoldActivityBinding<>(target, finder, source);
  }
}
