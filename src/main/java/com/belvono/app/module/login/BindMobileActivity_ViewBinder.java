/*
 * Creates the BindMobileActivity_ViewBinding for the given target, finder and source, and returns
 * it as the Unbinder that later releases those views.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BindMobileActivity_ViewBinder implements ViewBinder<BindMobileActivity> {
  @Override public Unbinder bind(Finder finder, BindMobileActivity target, Object source) {
    return new BindMobileActivity_ViewBinding<>(target, finder, source);
  }
}
