/*
 * Butter Knife entry point for InviteFriendActivity. bind creates an
 * InviteFriendActivity_ViewBinding and returns it as the Unbinder that is later used to release
 * the views.
 */
package com.belvono.app.module.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class InviteFriendActivity_ViewBinder implements ViewBinder<InviteFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteFriendActivity target, Object source) {
    return new InviteFriendActivity_ViewBinding<>(target, finder, source);
  }
}
