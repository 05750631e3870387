/*
 * Binds the fragment's overlay view and routes publish-button taps to onClick through a debouncing
 * listener, on top of the base refresh-fragment binding. unbind clears the overlay field and the
 * click listener after the base unbind.
 */
package com.belvono.app.module.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment_ViewBinding;

public class PersonFragment_ViewBinding<T extends PersonFragment> extends BaseRefreshFragment_ViewBinding<T> {
  private View ibPublishDynamicView;

  public PersonFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mOverlayView = finder.findRequiredView(source, R.id.overlayView, "field 'mOverlayView'");
    View view = finder.findRequiredView(source, R.id.ib_publish_dynamic, "method 'onClick'");
    ibPublishDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the overlay field is cleared on this target after super.unbind runs.
    T target = this.target;
    super.unbind();

    target.mOverlayView = null;

    ibPublishDynamicView.setOnClickListener(null);
    ibPublishDynamicView = null;
  }
}
