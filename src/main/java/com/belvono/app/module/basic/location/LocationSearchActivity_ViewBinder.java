/*
 * Factory for binding a LocationSearchActivity: bind only constructs
 * LocationSearchActivity_ViewBinding, which performs the lookups and is returned as the Unbinder.
 */
package com.belvono.app.module.basic.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationSearchActivity_ViewBinder implements ViewBinder<LocationSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationSearchActivity target, Object source) {
    return new LocationSearchActivity_ViewBinding<>(target, finder, source);
  }
}
