/*
 * Butter Knife entry point for SetPayPasswordActivity: bind creates a
 * SetPayPasswordActivity_ViewBinding that fills the target's views and returns it as the Unbinder.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetPayPasswordActivity_ViewBinder
        implements ViewBinder<SetPayPasswordActivity> {
    @Override
    public Unbinder bind(Finder finder, SetPayPasswordActivity target, Object source) {
        return new SetPayPasswordActivity_ViewBinding<>(target, finder, source);
    }
}
