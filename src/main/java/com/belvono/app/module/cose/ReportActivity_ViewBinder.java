/*
 * Creates a ReportActivity_ViewBinding for the target activity and returns it as the Unbinder that
 * undoes the binding.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportActivity_ViewBinder implements ViewBinder<ReportActivity> {
  @Override public Unbinder bind(Finder finder, ReportActivity target, Object source) {
    return new ReportActivity_ViewBinding<>(target, finder, source);
  }
}
