/*
 * Creates the binding for a SendRedPacketActivity and returns it as the Unbinder that later
 * releases its views and click listener.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendRedPacketActivity_ViewBinder implements ViewBinder<SendRedPacketActivity> {
  @Override
  public Unbinder bind(Finder finder, SendRedPacketActivity target, Object source) {
    return new SendRedPacketActivity_ViewBinding<>(target, finder, source);
  }
}
