/*
 * Butter Knife binder that casts the target to PushTestActivity and returns a new
 * PushTestActivity_ViewBinding, whose Unbinder releases those view bindings.
 */
package com.belvono.app.core.push;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PushTestActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (PushTestActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, PushTestActivity activity, Object source) {
    return new PushTestActivity_ViewBinding<>(activity, finder, source);
  }
}
