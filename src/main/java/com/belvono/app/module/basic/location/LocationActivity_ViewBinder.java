/*
 * Butter Knife entry point for LocationActivity. bind creates a LocationActivity_ViewBinding for
 * the given target and source, and calling unbind on the returned object releases those views.
 */
package com.belvono.app.module.basic.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LocationActivity_ViewBinder implements ViewBinder<LocationActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationActivity target, Object source) {
    return new LocationActivity_ViewBinding<>(target, finder, source);
  }
}
