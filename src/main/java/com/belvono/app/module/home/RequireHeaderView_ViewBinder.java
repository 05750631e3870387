/*
 * Lets ButterKnife bind RequireHeaderView by creating a RequireHeaderView_ViewBinding for the
 * given target, finder and source.
 */
package com.belvono.app.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequireHeaderView_ViewBinder implements ViewBinder<RequireHeaderView> {
  @Override
  public Unbinder bind(Finder finder, RequireHeaderView target, Object source) {
    return new RequireHeaderView_ViewBinding<>(target, finder, source);
  }
}
