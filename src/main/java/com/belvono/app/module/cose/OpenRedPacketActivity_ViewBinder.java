/*
 * Returns an OpenRedPacketActivity_ViewBinding for the target, which finds its views and attaches
 * the two click listeners.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenRedPacketActivity_ViewBinder implements ViewBinder<OpenRedPacketActivity> {
  @Override
  public Unbinder bind(final Finder finder, final OpenRedPacketActivity target, Object source) {
    return new OpenRedPacketActivity_ViewBinding<>(target, finder, source);
  }
}
