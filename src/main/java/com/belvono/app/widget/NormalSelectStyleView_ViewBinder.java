/*
 * The factory ButterKnife.bind uses for NormalSelectStyleView; it returns the binding that assigns
 * the view's two TextView fields from the source.
 */
package com.belvono.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NormalSelectStyleView_ViewBinder implements ViewBinder<NormalSelectStyleView> {
  @Override public Unbinder bind(Finder finder, NormalSelectStyleView target, Object source) {
    return new NormalSelectStyleView_ViewBinding<>(target, finder, source);
  }
}
