/*
 * Binder that creates a PublishDynamicActivity_ViewBinding for the given target and source,
 * returning it as the Unbinder.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishDynamicActivity_ViewBinder implements ViewBinder<PublishDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishDynamicActivity target, Object source) {
    return new PublishDynamicActivity_ViewBinding<>(target, finder, source);
  }
}
