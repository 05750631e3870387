/*
 * Butter Knife's ViewBinder for SimpleAuthView: bind returns a SimpleAuthView_ViewBinding that
 * fills the target's view fields and later clears them.
 */
package com.belvono.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleAuthView_ViewBinder implements ViewBinder<SimpleAuthView> {
  @Override
  public Unbinder bind(Finder finder, SimpleAuthView target, Object source) {
    return new SimpleAuthView_ViewBinding<>(target, finder, source);
  }
}
