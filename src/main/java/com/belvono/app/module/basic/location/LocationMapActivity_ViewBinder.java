/*
 * Butter Knife entry point that binds a LocationMapActivity by building a
 * LocationMapActivity_ViewBinding, which is the returned Unbinder.
 */
package com.belvono.app.module.basic.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationMapActivity_ViewBinder implements ViewBinder<LocationMapActivity> {
  @Override public Unbinder bind(Finder finder, LocationMapActivity target, Object source) {
    return new LocationMapActivity_ViewBinding<>(target, finder, source);
  }
}
