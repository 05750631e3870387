/*
 * Answers ButterKnife's bind request for an UpdateVersionFragmentDialog by building an
 * UpdateVersionFragmentDialog_ViewBinding from the target, finder and source, and returns it as
 * the Unbinder that onDestroyView later calls.
 */
package com.belvono.app.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateVersionFragmentDialog_ViewBinder implements ViewBinder<UpdateVersionFragmentDialog> {
  @Override 
  public Unbinder bind(Finder finder, UpdateVersionFragmentDialog target, Object source) {
    return new UpdateVersionFragmentDialog_ViewBinding<>(target, finder, source);
  }
}
