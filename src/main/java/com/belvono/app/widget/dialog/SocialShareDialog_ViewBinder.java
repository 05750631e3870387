/*
 * Creates the ButterKnife binding for SocialShareDialog by passing target, finder and source to
 * SocialShareDialog_ViewBinding.
 */
package com.belvono.app.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SocialShareDialog_ViewBinder implements ViewBinder<SocialShareDialog> {
  @Override public Unbinder bind(Finder finder, SocialShareDialog target, Object source) {
    return new SocialShareDialog_ViewBinding<>(target, finder, source);
  }
}
