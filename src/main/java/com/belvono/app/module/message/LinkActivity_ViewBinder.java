/*
 * Binds views for a LinkActivity. bind casts the untyped target to LinkActivity, and
 * createUnbinder returns a new LinkActivity_ViewBinding built from that target, the finder and the
 * source.
 */
package com.belvono.app.module.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LinkActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (LinkActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final LinkActivity target, Object source) {return new LinkActivity_ViewBinding<>(target, finder, source);
  }
}
