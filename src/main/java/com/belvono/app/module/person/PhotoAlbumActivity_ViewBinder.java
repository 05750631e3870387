/*
 * Binds a PhotoAlbumActivity by creating its ViewBinding, which returns the Unbinder that clears
 * the bound field later.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoAlbumActivity_ViewBinder implements ViewBinder<PhotoAlbumActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoAlbumActivity target, Object source) {
    return new PhotoAlbumActivity_ViewBinding<>(target, finder, source);
  }
}
