/*
 * Looks up the activity's RecyclerView, failing if it is missing or of another type, and assigns
 * it to mPhotoGrid. unbind clears that field again.
 */
package com.belvono.app.module.person;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class PhotoAlbumActivity_ViewBinding<T extends PhotoAlbumActivity> extends BaseCompatActivity_ViewBinding<T> {
  public PhotoAlbumActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mPhotoGrid = finder.findRequiredViewAsType(source, R.id.grid_photo, "field 'mPhotoGrid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // Runs the parent unbind first, then sets mPhotoGrid to null through the target read earlier.
    super.unbind();

    target.mPhotoGrid = null;
  }
}
