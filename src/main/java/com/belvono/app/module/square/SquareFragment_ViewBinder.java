/*
 * Binds a SquareFragment's views by creating a SquareFragment_ViewBinding for the target, finder
 * and source.
 */
package com.belvono.app.module.square;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareFragment_ViewBinder implements ViewBinder<SquareFragment> {
  @Override
  public Unbinder bind(Finder finder, final SquareFragment target, Object source) {
    return new SquareFragment_ViewBinding<>(target, finder, source);
  }
}
