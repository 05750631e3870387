/*
 * Binder entry for NewMembershipActivity. bind casts the target to NewMembershipActivity and
 * passes it to bindActivity, which wraps the target, finder and source in an ActivityUnbinder.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMembershipActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (NewMembershipActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, NewMembershipActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
