/*
 * Implements Butter Knife's ViewBinder for SendRedPacketActivity; bind delegates to
 * createUnbinder, which builds a SendRedPacketActivityUnbinder from the target, finder and source
 * and returns it as the activity's Unbinder.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendRedPacketActivity_ViewBinder implements ViewBinder<SendRedPacketActivity> {
  @Override
  public Unbinder bind(Finder finder, final SendRedPacketActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final SendRedPacketActivity target,
      Object source) {
    return new SendRedPacketActivityUnbinder<>(target, finder, source);
  }
}
