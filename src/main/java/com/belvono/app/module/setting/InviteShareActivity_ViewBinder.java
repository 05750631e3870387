/*
 * Binds the views of an InviteShareActivity by building an InviteShareActivity_ViewBinding from
 * the target, finder and source.
 */
package com.belvono.app.module.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteShareActivity_ViewBinder implements ViewBinder<InviteShareActivity> {
  @Override
  public Unbinder bind(Finder finder, final InviteShareActivity target, Object source) {
    return new InviteShareActivity_ViewBinding<>(target, finder, source);
  }
}
