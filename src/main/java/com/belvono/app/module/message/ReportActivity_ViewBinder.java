/*
 * Implements Butter Knife's ViewBinder for ReportActivity: bind passes straight to createUnbinder,
 * which wraps the target, finder and source in a ReportActivityUnbinder and returns it as the
 * Unbinder.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportActivity_ViewBinder implements ViewBinder<ReportActivity> {
  @Override
  public Unbinder bind(Finder finder, final ReportActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final ReportActivity target, Object source) {
    return new ReportActivityUnbinder<>(target, finder, source);
  }
}
