/*
 * Creates the binding that fills a BaseRefreshFragment's view fields from the given source and
 * returns it as the Unbinder that clears them.
 */
package com.belvono.app.core.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseRefreshFragment_ViewBinder implements ViewBinder<BaseRefreshFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseRefreshFragment target, Object source) {
    return new BaseRefreshFragment_ViewBinding<>(target, finder, source);
  }
}
