/*
 * Creates the view binding for a PhotoBrowseActivity by handing the target, finder and source to
 * PhotoBrowseActivity_ViewBinding.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoBrowseActivity_ViewBinder implements ViewBinder<PhotoBrowseActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoBrowseActivity target, Object source) {
    return new PhotoBrowseActivity_ViewBinding<>(target, finder, source);
  }
}
