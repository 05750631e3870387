/*
 * Fills PhotoAlbumHeader's four bound fields by id from the given source through the finder's
 * required lookups, which reject a missing view, and unbind sets them to null again.
 */
package com.belvono.app.module.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class PhotoAlbumHeader_ViewBinding<T extends PhotoAlbumHeader> implements Unbinder {
  protected T target;

  public PhotoAlbumHeader_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvUserPublicPhotoLabel = finder.findRequiredViewAsType(source, R.id.tv_user_public_photo_label, "field 'mTvUserPublicPhotoLabel'", TextView.class);
    target.mLlPublicPhoto = finder.findRequiredViewAsType(source, R.id.ll_public_photo, "field 'mLlPublicPhoto'", LinearLayout.class);
    target.mLine1 = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mTvUserPrivatePhotoLabel = finder.findRequiredViewAsType(source, R.id.tv_user_private_photo_label, "field 'mTvUserPrivatePhotoLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUserPublicPhotoLabel = null;
    target.mLlPublicPhoto = null;
    target.mLine1 = null;
    target.mTvUserPrivatePhotoLabel = null;

    this.target = null;
  }
}
