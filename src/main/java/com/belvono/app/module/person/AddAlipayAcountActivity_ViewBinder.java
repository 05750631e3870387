/*
 * Lets ButterKnife bind AddAlipayAcountActivity by creating an AddAlipayAcountActivity_ViewBinding
 * for the target and source; the returned Unbinder undoes it.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddAlipayAcountActivity_ViewBinder implements ViewBinder<AddAlipayAcountActivity> {
  @Override
  public Unbinder bind(Finder finder, AddAlipayAcountActivity target, Object source) {
    return new AddAlipayAcountActivity_ViewBinding<>(target, finder, source);
  }
}
