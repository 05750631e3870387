/*
 * ButterKnife binder that creates a LikeActivity_ViewBinding for the target and source and returns
 * it as the Unbinder.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LikeActivity_ViewBinder implements ViewBinder<LikeActivity> {
  @Override
  public Unbinder bind(Finder finder, LikeActivity target, Object source) {
    return new LikeActivity_ViewBinding<>(target, finder, source);
  }

}
