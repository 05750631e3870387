/*
 * Checks whether the user may publish by asking the server for the VIP status, showing progress
 * while the request runs. On an OK result the view gets queryVipStatusBack with true and the
 * returned status. When the result is not OK or the request fails, it gets false with -1. The
 * progress is hidden after the view has been told the outcome.
 */
package com.belvono.app.module.person.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.person.contract.PublishDynamicContract;
import com.belvono.app.module.person.provider.PublishDynamicDataProvider;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class PublishDynamicPresenter extends BasePresenterImpl<PublishDynamicContract.View, PublishDynamicContract.DataProvider> implements PublishDynamicContract.Presenter {

    public PublishDynamicPresenter(PublishDynamicContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected PublishDynamicContract.DataProvider bindDataProvider() {
        return new PublishDynamicDataProvider();
    }

    @Override
    public void shouldPushDynamic() {

        getView().showProgress("正在初始化...");

        // The request goes directly through HttpRequestManager; the bound data provider plays no
        // part in it.
        HttpRequestManager.queryUserVipStatus(new DataCallback() {

            @Override
            public void onSuccess(int id, String response) {
                // The response is parsed before checkNotNull(), so it is parsed even when that
                // check then fails.
                Result<Integer> result = HSON.parse(response, new TypeToken<Result<Integer>>(){});
                if (checkNotNull()) {
                    if (result.isOk()){
                        getView().queryVipStatusBack(true, result.data);
                    } else {
                        getView().queryVipStatusBack(false, -1);
                    }

                    // Progress is hidden only after the view has been told the outcome, and only
                    // when checkNotNull() passes.
                    getView().hideProgress();
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().queryVipStatusBack(false, -1);
                    getView().hideProgress();
                }
            }
        });
    }
}
