/*
 * Binder for MyFundActivity: bind simply builds a MyFundActivity_ViewBinding for the target and
 * view source.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFundActivity_ViewBinder implements ViewBinder<MyFundActivity> {
  @Override public Unbinder bind(Finder finder, MyFundActivity target, Object source) {
    return new MyFundActivity_ViewBinding<>(target, finder, source);
  }
}
