/*
 * Lifecycle hooks a presenter exposes for when its view is attached and detached.
 */
package com.belvono.app.core.base.mvp;

public interface BasePresenter
{
    void onAttached();

    void onDetached();
}
