/*
 * Butter Knife entry point that creates the ViewBinding for a SettingsActivity and returns it as
 * the Unbinder that releases the views.
 */
package com.belvono.app.module.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsActivity_ViewBinder implements ViewBinder<SettingsActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
        return new SettingsActivity_ViewBinding<>(target, finder, source);
    }
}
