/*
 * Presenter for the report screen: it takes a ReportContract view and, through bindDataProvider,
 * pairs it with a new ReportDataProvider; the rest of its behaviour comes from BasePresenterImpl.
 */
package com.belvono.app.module.cose.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.cose.contract.ReportContract;
import com.belvono.app.module.cose.provider.ReportDataProvider;

public class ReportPresenter extends BasePresenterImpl<ReportContract.View, ReportContract.DataProvider> implements ReportContract.Presenter {

    public ReportPresenter(ReportContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected ReportContract.DataProvider bindDataProvider() {
        return new ReportDataProvider();
    }


}
