/*
 * Creates the FoundPasswordActivity_ViewBinding for the given target, finder and source, and
 * returns it as the Unbinder used to release those views.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FoundPasswordActivity_ViewBinder implements ViewBinder<FoundPasswordActivity> {
  @Override public Unbinder bind(Finder finder, FoundPasswordActivity target, Object source) {
    return new FoundPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
