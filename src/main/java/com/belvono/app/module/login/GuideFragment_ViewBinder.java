/*
 * ButterKnife view binder for GuideFragment. bind forwards to bindFragment, which wraps the
 * target, finder and source in a new GuideFragmentUnbinder and returns it.
 */
package com.belvono.app.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideFragment_ViewBinder implements ViewBinder<GuideFragment> {
  @Override
  public Unbinder bind(final Finder finder, final GuideFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, GuideFragment target, Object source) {
    return new GuideFragmentUnbinder<>(target, finder, source);
  }
}
