/*
 * Butter Knife view binder for ChatFragment: bind casts the untyped target and delegates to
 * bindFragment, which returns a new ChatFragmentBinding over the source.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (ChatFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, ChatFragment target, Object view) {
    return new ChatFragmentBinding<>(target, finder, view);
  }
}
