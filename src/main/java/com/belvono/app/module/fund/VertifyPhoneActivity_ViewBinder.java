/*
 * Butter Knife entry point for VertifyPhoneActivity, returning a VertifyPhoneActivity_ViewBinding
 * that fills the target's views and serves as its Unbinder.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VertifyPhoneActivity_ViewBinder
        implements ViewBinder<VertifyPhoneActivity> {
    @Override
    public Unbinder bind(Finder finder, VertifyPhoneActivity target, Object source) {
        return new VertifyPhoneActivity_ViewBinding<>(target, finder, source);
    }
}
