/*
 * Butter Knife binder that creates a PreviewImageFragment_ViewBinding to attach views to the
 * fragment.
 */
package com.belvono.app.module.basic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewImageFragment_ViewBinder implements ViewBinder<PreviewImageFragment> {
  @Override public Unbinder bind(Finder finder, PreviewImageFragment target, Object source) {
    return new PreviewImageFragment_ViewBinding<>(target, finder, source);
  }
}
