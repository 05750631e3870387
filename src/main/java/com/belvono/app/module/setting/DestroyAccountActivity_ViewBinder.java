/*
 * Butter Knife entry point for DestroyAccountActivity. bind builds a
 * DestroyAccountActivity_ViewBinding, which wires the views and the click handler, and returns it
 * as the Unbinder.
 */
package com.belvono.app.module.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DestroyAccountActivity_ViewBinder implements ViewBinder<DestroyAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, DestroyAccountActivity target, Object source) {
    return new DestroyAccountActivity_ViewBinding<>(target, finder, source);
  }
}
