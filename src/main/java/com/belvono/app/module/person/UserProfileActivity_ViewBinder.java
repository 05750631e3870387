/*
 * Binder that creates a UserProfileActivity_ViewBinding for the given target and source, returning
 * it as the Unbinder.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserProfileActivity_ViewBinder implements ViewBinder<UserProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, UserProfileActivity target, Object source) {
    return new UserProfileActivity_ViewBinding<>(target, finder, source);
  }
}
