/*
 * Loads the filter dictionary for the requirement home page through RequireFiltrateDataProvider.
 * The parsed dictionary goes to the view, which builds its filter dialogs from it. The presenter
 * only hides progress and never shows it, so the view is expected to do that before the query.
 */
package com.belvono.app.module.home.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.basic.bean.FilterDictionary;
import com.belvono.app.module.home.contract.RequireFiltrateContract;
import com.belvono.app.module.home.provider.RequireFiltrateDataProvider;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

/**
 * 创建描述：需求首页 对应过滤逻辑
 */
public class RequireFiltratePresenter extends BasePresenterImpl<RequireFiltrateContract.View, RequireFiltrateContract.DataProvider> implements RequireFiltrateContract.Presenter {

    public RequireFiltratePresenter(RequireFiltrateContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected RequireFiltrateContract.DataProvider bindDataProvider() {
        return new RequireFiltrateDataProvider();
    }

    @Override
    public void queryFilterDictionary() {
        getDataProvider().queryFilterDictionary(new DataCallback() {
            @Override
            public void onSuccess(int requestCode, String responseBody) {
                // The reply is parsed before the checkNotNull guard, so parsing still happens when
                // the view is gone.
                Result<FilterDictionary> filterDictionary = HSON.parse(responseBody, new TypeToken<Result<FilterDictionary>>() {
                });
                if (checkNotNull()) {
                    // Progress is cleared on both success and failure. createFilterDialogs runs
                    // only for an OK result, so a non-OK reply just removes the progress
                    // indicator.
                    getView().hideProgress();
                    if (filterDictionary.isOk()) {
                        getView().createFilterDialogs(filterDictionary.data);
                    }
                }

            }

            @Override
            public void onFailed(int requestCode, Call call, Exception e) {
                // A failure only clears progress; the view gets no dialog and no hint.
                if (checkNotNull()) {
                    getView().hideProgress();
                }
            }
        });
    }
}
