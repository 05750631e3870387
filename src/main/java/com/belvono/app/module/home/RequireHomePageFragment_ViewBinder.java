/*
 * Lets ButterKnife bind a RequireHomePageFragment by creating a
 * RequireHomePageFragment_ViewBinding for the given finder and source.
 */
package com.belvono.app.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequireHomePageFragment_ViewBinder implements ViewBinder<RequireHomePageFragment> {
  @Override
  public Unbinder bind(Finder finder, RequireHomePageFragment target, Object source) {
    return new RequireHomePageFragment_ViewBinding<>(target, finder, source);
  }
}
