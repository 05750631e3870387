/*
 * The factory ButterKnife.bind uses for PersonHeaderView; it returns a
 * PersonHeaderView_ViewBinding built from the finder, target and source.
 */
package com.belvono.app.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonHeaderView_ViewBinder implements ViewBinder<PersonHeaderView> {
  @Override public Unbinder bind(Finder finder, PersonHeaderView target, Object source) {
    return new PersonHeaderView_ViewBinding<>(target, finder, source);
  }
}
