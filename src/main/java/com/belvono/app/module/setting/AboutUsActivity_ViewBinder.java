/*
 * Butter Knife entry point for AboutUsActivity. bind creates an AboutUsActivity_ViewBinding, which
 * looks up the views, and returns it as the Unbinder that is later used to release them.
 */
package com.belvono.app.module.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
    return new AboutUsActivity_ViewBinding<>(target, finder, source);
  }
}
