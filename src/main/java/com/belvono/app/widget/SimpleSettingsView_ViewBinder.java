/*
 * Butter Knife's ViewBinder for SimpleSettingsView: bind returns a SimpleSettingsView_ViewBinding
 * that fills the target's view fields and later clears them.
 */
package com.belvono.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleSettingsView_ViewBinder implements ViewBinder<SimpleSettingsView> {
  @Override
  public Unbinder bind(Finder finder, SimpleSettingsView target, Object source) {
    return new SimpleSettingsView_ViewBinding<>(target, finder, source);
  }
}
