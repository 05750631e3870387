/*
 * Butter Knife entry point: binding a MediaRecorderActivity returns a new
 * MediaRecorderActivity_ViewBinding, which looks up the views and serves as the Unbinder.
 */
package com.belvono.app.widget.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MediaRecorderActivity_ViewBinder implements ViewBinder<MediaRecorderActivity> {
  @Override
  public Unbinder bind(Finder finder, MediaRecorderActivity target, Object source) {
    return new MediaRecorderActivity_ViewBinding<>(target, finder, source);
  }
}
