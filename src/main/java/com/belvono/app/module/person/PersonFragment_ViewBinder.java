/*
 * Lets ButterKnife bind PersonFragment by creating a PersonFragment_ViewBinding for the target and
 * source; the returned Unbinder undoes it.
 */
package com.belvono.app.module.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonFragment_ViewBinder implements ViewBinder<PersonFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonFragment target, Object source) {
    return new PersonFragment_ViewBinding<>(target, finder, source);
  }
}
