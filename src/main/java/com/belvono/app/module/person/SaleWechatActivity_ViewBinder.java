/*
 * Hands each ButterKnife bind request for SaleWechatActivity to a new
 * SaleWechatActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaleWechatActivity_ViewBinder implements ViewBinder<SaleWechatActivity> {
  @Override
  public Unbinder bind(Finder finder, SaleWechatActivity target, Object source) {
    return new SaleWechatActivity_ViewBinding<>(target, finder, source);
  }
}
