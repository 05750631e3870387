/*
 * ButterKnife binder: bind wraps the activity, finder and source in a new
 * MyBuyerListActivity_ViewBinding and returns it as the Unbinder.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyBuyerListActivity_ViewBinder implements ViewBinder<MyBuyerListActivity> {
  @Override
  public Unbinder bind(Finder finder, MyBuyerListActivity target, Object source) {
    return new MyBuyerListActivity_ViewBinding<>(target, finder, source);
  }
}
