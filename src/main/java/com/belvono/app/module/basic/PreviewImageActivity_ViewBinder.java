/*
 * Butter Knife binder that creates a PreviewImageActivity_ViewBinding to attach views to the
 * activity.
 */
package com.belvono.app.module.basic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewImageActivity_ViewBinder implements ViewBinder<PreviewImageActivity> {
  @Override public Unbinder bind(Finder finder, PreviewImageActivity target, Object source) {
    return new PreviewImageActivity_ViewBinding<>(target, finder, source);
  }
}
