/*
 * Creates the view binding for a PhotoPreviewFragment by passing the target, finder and source to
 * PhotoPreviewFragment_ViewBinding.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoPreviewFragment_ViewBinder implements ViewBinder<PhotoPreviewFragment> {
  @Override
  public Unbinder bind(Finder finder, PhotoPreviewFragment target, Object source) {
    return new PhotoPreviewFragment_ViewBinding<>(target, finder, source);
  }
}
