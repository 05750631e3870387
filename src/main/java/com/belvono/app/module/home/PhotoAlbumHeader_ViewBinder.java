/*
 * Creates the PhotoAlbumHeader_ViewBinding for a target and source and returns it as the Unbinder.
 */
package com.belvono.app.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoAlbumHeader_ViewBinder implements ViewBinder<PhotoAlbumHeader> {
  @Override
  public Unbinder bind(Finder finder, PhotoAlbumHeader target, Object source) {
    return new PhotoAlbumHeader_ViewBinding<>(target, finder, source);
  }
}
