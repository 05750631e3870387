/*
 * Binds a MyBuyerHeader's views by creating a MyBuyerHeader_ViewBinding for the target, finder and
 * source.
 */
package com.belvono.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyBuyerHeader_ViewBinder implements ViewBinder<MyBuyerHeader> {
  @Override
  public Unbinder bind(Finder finder, final MyBuyerHeader target, Object source) {
    return new MyBuyerHeader_ViewBinding<>(target, finder, source);
  }
}
