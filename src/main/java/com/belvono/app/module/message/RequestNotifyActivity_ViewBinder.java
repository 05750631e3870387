/*
 * Implements Butter Knife's ViewBinder for RequestNotifyActivity; bind delegates to
 * createUnbinder, which builds a RequestNotifyActivityUnbinder from the target, finder and source
 * and returns it as the activity's Unbinder.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequestNotifyActivity_ViewBinder implements ViewBinder<RequestNotifyActivity> {
  @Override
  public Unbinder bind(Finder finder, final RequestNotifyActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final RequestNotifyActivity target,
      Object source) {
    return new RequestNotifyActivityUnbinder<>(target, finder, source);
  }
}
