/*
 * Gives Butter Knife a binder for WalletActivity: bind delegates to createBinding, which builds a
 * WalletActivityBinding from target, finder and source and returns it as the Unbinder.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WalletActivity_ViewBinder implements ViewBinder<WalletActivity> {
  @Override
  public Unbinder bind(Finder finder, WalletActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, WalletActivity target, Object source) {
    return new WalletActivityBinding<>(target, finder, source);
  }
}
