/*
 * ButterKnife binder: bind wraps the activity, finder and source in a new
 * BuyWechatActivity_ViewBinding and returns it as the Unbinder.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyWechatActivity_ViewBinder implements ViewBinder<BuyWechatActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyWechatActivity target, Object source) {
    return new BuyWechatActivity_ViewBinding<>(target, finder, source);
  }
}
