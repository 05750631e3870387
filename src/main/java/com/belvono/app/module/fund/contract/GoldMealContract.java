/*
 * Links the recharge screen's view to its gold-package provider, with RechargeGoldPresenter in
 * between.
 */
package com.belvono.app.module.fund.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.module.fund.bean.GoldMeal;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

public interface GoldMealContract {

    interface GoldMealView extends BaseView {
        /**
         * This receives result.data as parsed, which may be null even when the result is ok.
         */
        void showGoldMeals(List<GoldMeal> goldMeals);
    }

    interface DataProvider extends BaseDataProvider {
        void queryGoldMeals(DataCallback callback);
    }
}
