/*
 * ButterKnife view binder for GuideActivity. bind forwards to bindActivity, which wraps the
 * target, finder and source in a new GuideActivityUnbinder and returns it.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
  @Override
  public Unbinder bind(final Finder finder, final GuideActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, GuideActivity target, Object source) {
    return new GuideActivityUnbinder<>(target, finder, source);
  }
}
