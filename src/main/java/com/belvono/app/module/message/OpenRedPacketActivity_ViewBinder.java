/*
 * Binds views for an OpenRedPacketActivity. bind casts the untyped target to
 * OpenRedPacketActivity, and createUnbinder returns a new OpenRedPacketActivity_ViewBinding built
 * from that target, the finder and the source.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenRedPacketActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (OpenRedPacketActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final OpenRedPacketActivity target, Object source) {return new OpenRedPacketActivity_ViewBinding<>(target, finder, source);
  }
}
