/*
 * Butter Knife view binder for ChatActivity: bind casts the untyped target and delegates to
 * bindActivity, which returns a new ChatActivityBinding over the source.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (ChatActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, ChatActivity target, Object view) {
    return new ChatActivityBinding<>(target, finder, view);
  }
}
