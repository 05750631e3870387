/*
 * Creates the ButterKnife binding for UpgradeDialog by passing target, finder and source to
 * UpgradeDialog_ViewBinding.
 */
package com.belvono.app.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpgradeDialog_ViewBinder implements ViewBinder<UpgradeDialog> {
  @Override public Unbinder bind(Finder finder, UpgradeDialog target, Object source) {
    return new UpgradeDialog_ViewBinding<>(target, finder, source);
  }
}
