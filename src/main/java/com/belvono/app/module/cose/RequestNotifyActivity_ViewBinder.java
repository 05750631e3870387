/*
 * Creates a RequestNotifyActivity_ViewBinding for the target activity and returns it as the
 * Unbinder.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequestNotifyActivity_ViewBinder implements ViewBinder<RequestNotifyActivity> {
  @Override public Unbinder bind(Finder finder, RequestNotifyActivity target, Object source) {
    return new RequestNotifyActivity_ViewBinding<>(target, finder, source);
  }
}
