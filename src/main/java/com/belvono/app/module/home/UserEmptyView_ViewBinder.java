/*
 * Creates the view binding for a UserEmptyView, finding its views in the given source through the
 * finder.
 */
package com.belvono.app.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserEmptyView_ViewBinder implements ViewBinder<UserEmptyView> {
  @Override
  public Unbinder bind(Finder finder, UserEmptyView target, Object source) {
    return new UserEmptyView_ViewBinding<>(target, finder, source);
  }
}
