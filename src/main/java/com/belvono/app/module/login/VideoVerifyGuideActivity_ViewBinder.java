/*
 * Butter Knife view binder for VideoVerifyGuideActivity: bind casts the untyped target to that
 * activity and delegates to bindActivity, which returns a new VideoVerifyGuideActivityBinding over
 * the source.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoVerifyGuideActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (VideoVerifyGuideActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, VideoVerifyGuideActivity target, Object view) {
    return new VideoVerifyGuideActivityBinding<>(target, finder, view);
  }
}
