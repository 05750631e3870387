/*
 * Binder for MemberShipActivity: bind simply builds a MemberShipActivity_ViewBinding for the
 * target and view source.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberShipActivity_ViewBinder implements ViewBinder<MemberShipActivity> {
  @Override public Unbinder bind(Finder finder, MemberShipActivity target, Object source) {
    return new MemberShipActivity_ViewBinding<>(target, finder, source);
  }
}
