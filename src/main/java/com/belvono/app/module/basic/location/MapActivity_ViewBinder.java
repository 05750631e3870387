/*
 * Factory for binding a MapActivity: bind constructs MapActivity_ViewBinding for the target and
 * returns it as the Unbinder that later clears its fields.
 */
package com.belvono.app.module.basic.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapActivity_ViewBinder implements ViewBinder<MapActivity> {
  @Override
  public Unbinder bind(Finder finder, MapActivity target, Object source) {
    return new MapActivity_ViewBinding<>(target, finder, source);
  }
}
