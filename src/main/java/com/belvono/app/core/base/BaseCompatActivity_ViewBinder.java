/*
 * ButterKnife factory that builds, for a BaseCompatActivity target, the binding object that fills
 * its toolbar field and can later clear it.
 */
package com.belvono.app.core.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseCompatActivity_ViewBinder implements ViewBinder<BaseCompatActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseCompatActivity target, Object source) {
    return new BaseCompatActivity_ViewBinding<>(target, finder, source);
  }
}
