/*
 * Creates an ApplyActivity_ViewBinding, which does the view lookup and serves as the Unbinder.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyActivity_ViewBinder implements ViewBinder<ApplyActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyActivity target, Object source) {
    return new ApplyActivity_ViewBinding<>(target, finder, source);
  }
}
