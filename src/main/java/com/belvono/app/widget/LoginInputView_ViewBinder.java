/*
 * The factory ButterKnife.bind uses for LoginInputView; it returns a LoginInputView_ViewBinding
 * that fills the view's fields from the given source.
 */
package com.belvono.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginInputView_ViewBinder implements ViewBinder<LoginInputView> {
  @Override public Unbinder bind(Finder finder, LoginInputView target, Object source) {
    return new LoginInputView_ViewBinding<>(target, finder, source);
  }
}
