/*
 * Wires the settings screen's view to a new SettingsActivityDataProvider through the base
 * presenter. It adds no behaviour, since its contract declares no presenter methods.
 */
package com.belvono.app.module.person.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.person.contract.SettingsActivityContract;
import com.belvono.app.module.person.provider.SettingsActivityDataProvider;

public class SettingsActivityPresenter extends BasePresenterImpl<SettingsActivityContract.View, SettingsActivityContract.DataProvider> implements SettingsActivityContract.Presenter {

    public SettingsActivityPresenter(SettingsActivityContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected SettingsActivityContract.DataProvider bindDataProvider() {
        // A fresh provider is created each time this is called.
        return new SettingsActivityDataProvider();
    }
}
