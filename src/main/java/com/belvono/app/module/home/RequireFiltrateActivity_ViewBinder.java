/*
 * Lets ButterKnife bind RequireFiltrateActivity by creating a RequireFiltrateActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.belvono.app.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequireFiltrateActivity_ViewBinder implements ViewBinder<RequireFiltrateActivity> {
  @Override
  public Unbinder bind(Finder finder, RequireFiltrateActivity target, Object source) {
    return new RequireFiltrateActivity_ViewBinding<>(target, finder, source);
  }
}
