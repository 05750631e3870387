/*
 * Returns a LinkActivity_ViewBinding for the target, which sets its recyclerView field; the
 * returned Unbinder clears it.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LinkActivity_ViewBinder implements ViewBinder<LinkActivity> {
  @Override
  public Unbinder bind(final Finder finder, final LinkActivity target, Object source) {
    return new LinkActivity_ViewBinding<>(target, finder, source);
  }
}
