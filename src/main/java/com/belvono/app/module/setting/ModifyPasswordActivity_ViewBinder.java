/*
 * Butter Knife entry point that creates the ViewBinding for a ModifyPasswordActivity and returns
 * it as the Unbinder that later releases the views.
 */
package com.belvono.app.module.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPasswordActivity_ViewBinder implements ViewBinder<ModifyPasswordActivity> {
    @Override
    public Unbinder bind(Finder finder, ModifyPasswordActivity target, Object source) {
        return new ModifyPasswordActivity_ViewBinding<>(target, finder, source);
    }
}
