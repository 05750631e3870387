/*
 * Butter Knife entry point for FeedbackActivity. bind builds a FeedbackActivity_ViewBinding, which
 * wires the views and the submit click, and returns it as the Unbinder.
 */
package com.belvono.app.module.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackActivity_ViewBinding<>(target, finder, source);
  }
}
