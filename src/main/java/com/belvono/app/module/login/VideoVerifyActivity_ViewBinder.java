/*
 * ButterKnife binder for VideoVerifyActivity: bind returns a VideoVerifyActivity_ViewBinding that
 * finds and assigns the activity's views.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoVerifyActivity_ViewBinder implements ViewBinder<VideoVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoVerifyActivity target, Object source) {
    return new VideoVerifyActivity_ViewBinding<>(target, finder, source);
  }
}
