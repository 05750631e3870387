package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for a PhotoSelectPreviewActivity by passing the target, finder and
 * source on to PhotoSelectPreviewActivity_ViewBinding.
 */
public final class PhotoSelectPreviewActivity_ViewBinder implements ViewBinder<PhotoSelectPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoSelectPreviewActivity target, Object source) {
    return new PhotoSelectPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
