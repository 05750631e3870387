/*
 * Implements Unbinder directly instead of extending a base binding, so it stores the fragment
 * itself. unbind nulls mImageView and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.belvono.app.module.login;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

/**
 * Binds GuideFragment's views by id; every lookup is required.
 */
public class GuideFragmentUnbinder<T extends GuideFragment> implements Unbinder {
  private T target;

  public GuideFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImageView = finder.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    // Marks the binding as spent, which the null check above relies on.
    this.target = null;
  }
}
