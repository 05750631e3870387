/*
 * Binds views for a LikeActivity. bind casts the untyped target to LikeActivity, and
 * createUnbinder returns a new LikeActivity_ViewBinding built from that target, the finder and the
 * source.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LikeActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (LikeActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final LikeActivity target, Object source) {return new LikeActivity_ViewBinding<>(target, finder, source);
  }
}
