/*
 * ButterKnife binder: bind wraps the activity, finder and source in a new
 * BuyListActivity_ViewBinding and returns it as the Unbinder.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyListActivity_ViewBinder implements ViewBinder<BuyListActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyListActivity target, Object source) {
    return new BuyListActivity_ViewBinding<>(target, finder, source);
  }
}
