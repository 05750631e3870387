package com.belvono.app.module.fund.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.module.person.bean.BizType;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

public interface FundContract {

    /**
     * This is the view that MembershipPresenter drives for the wallet and recharge screens.
     */
    interface MembershipView extends BaseView {
        /**
         * null when the account could not be loaded.
         */
        void showAccountInfo(AccountInfoDTO accountInfo);

        void showBizTypes(List<BizType> bizTypes);

        void hideLoading();

        void closeView();
    }

    /**
     * This provider is implemented by FundDataProvider, which passes each query to
     * HttpRequestManager.
     */
    interface DataProvider extends BaseDataProvider {
        void queryFinance(DataCallback callback);

        /**
         * The bizTypes array selects which settings are returned; MembershipPresenter passes 3, 7,
         * 8 and 9.
         */
        void queryFinanceConfig(int[] bizTypes, DataCallback callback);
    }
}
