/*
 * Butter Knife entry point for TradeDetailActivity, returning a TradeDetailActivity_ViewBinding
 * that fills the target's views and serves as its Unbinder.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeDetailActivity_ViewBinder
        implements ViewBinder<TradeDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, TradeDetailActivity target, Object source) {
        return new TradeDetailActivity_ViewBinding<>(target, finder, source);
    }
}
