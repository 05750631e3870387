/*
 * Creates a ChatFragment_ViewBinding, which binds the fragment's chat views and later unbinds
 * them.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatFragment_ViewBinder implements ViewBinder<ChatFragment> {
  @Override
  public Unbinder bind(Finder finder, ChatFragment target, Object source) {
    return new ChatFragment_ViewBinding<>(target, finder, source);
  }
}
