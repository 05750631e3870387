/*
 * Answers ButterKnife's bind request for a VideoOperationView by building a
 * VideoOperationView_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.belvono.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoOperationView_ViewBinder implements ViewBinder<VideoOperationView> {
  @Override 
  public Unbinder bind(Finder finder, VideoOperationView target, Object source) {
    return new VideoOperationView_ViewBinding<>(target, finder, source);
  }
}
