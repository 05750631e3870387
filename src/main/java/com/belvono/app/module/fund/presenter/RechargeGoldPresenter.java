/*
 * Loads the gold packages for the recharge screen and hands them to its GoldMealView. The request
 * goes through GoldMealDataProvider. An ok answer passes its list to showGoldMeals, a bad answer
 * shows a toast, and a network failure goes to showRequestHint. Each callback first checks the
 * view with checkNotNull().
 */
package com.belvono.app.module.fund.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.fund.bean.GoldMeal;
import com.belvono.app.module.fund.contract.GoldMealContract;
import com.belvono.app.module.fund.provider.GoldMealDataProvider;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

public class RechargeGoldPresenter extends BasePresenterImpl<GoldMealContract.GoldMealView, GoldMealContract.DataProvider> {

    public RechargeGoldPresenter(GoldMealContract.GoldMealView view) {
        super(view);
    }

    @NonNull
    @Override
    protected GoldMealContract.DataProvider bindDataProvider() {
        return new GoldMealDataProvider();
    }

    public void loadGoldMeals() {
        getDataProvider().queryGoldMeals(new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<List<GoldMeal>> result = HSON.parse(body, new TypeToken<Result<List<GoldMeal>>>() {
                });
                // When checkNotNull() is false, both success and failure are dropped.
                if (checkNotNull()) {
                    if (result != null && result.isOk()) {
                        // An ok answer passes result.data on even when it is null.
                        getView().showGoldMeals(result.data);
                    } else {
                        // The server's own message is shown when an answer was parsed; the fixed
                        // text is used only when parsing gave null.
                        getView().showFailedToast(result == null ? "金币套餐获取失败" : result.msg);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    // The request id is passed so that showRequestHint can pick the hint for this
                    // failure.
                    showRequestHint(id);
                }
            }
        });
    }
}
