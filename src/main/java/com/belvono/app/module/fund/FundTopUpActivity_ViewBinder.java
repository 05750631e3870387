/*
 * ButterKnife entry point for FundTopUpActivity: bind creates a FundTopUpActivity_ViewBinding that
 * wires the activity's fields and click handler, and returns it as the Unbinder.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FundTopUpActivity_ViewBinder implements ViewBinder<FundTopUpActivity> {
  @Override
  public Unbinder bind(Finder finder, FundTopUpActivity target, Object source) {
    return new FundTopUpActivity_ViewBinding<>(target, finder, source);
  }
}
