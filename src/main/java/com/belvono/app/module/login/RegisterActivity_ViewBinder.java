/*
 * Supplies the binding for RegisterActivity: bind constructs a RegisterActivity_ViewBinding, which
 * looks up the views and serves as the returned Unbinder.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivity_ViewBinding<>(target, finder, source);
  }
}
