/*
 * Butter Knife view binder for ConversationFragment: bind casts the untyped target to that
 * fragment and delegates to bindFragment, which returns a new ConversationFragmentBinding over the
 * source.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (ConversationFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, ConversationFragment target, Object view) {
    return new ConversationFragmentBinding<>(target, finder, view);
  }
}
