/*
 * Binds mImageView by id and routes its clicks to target.onClick. unbind clears the field,
 * detaches the listener and drops target, after which any further unbind throws.
 */
package com.belvono.app.module.basic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class PreviewImageFragment_ViewBinding<T extends PreviewImageFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listener from the same view.
   */
  private View imageViewView;

  public PreviewImageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_preview_image, "field 'mImageView' and method 'onClick'");
    target.mImageView = finder.castView(view, R.id.iv_preview_image, "field 'mImageView'", ImageView.class);
    imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    imageViewView.setOnClickListener(null);
    imageViewView = null;

    this.target = null;
  }
}
