package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  /**
   * Creates the binding that fills LoginActivity's fields and its click handlers.
   */
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
