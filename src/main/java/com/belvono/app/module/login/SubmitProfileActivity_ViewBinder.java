/*
 * Binds a SubmitProfileActivity's views by returning a new SubmitProfileActivity_ViewBinding built
 * from the target, finder and source.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitProfileActivity_ViewBinder implements ViewBinder<SubmitProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, SubmitProfileActivity target, Object source) {
    return new SubmitProfileActivity_ViewBinding<>(target, finder, source);
  }
}
