/*
 * MVP contract for the identify screen, declaring its view, presenter and data provider. The
 * presenter exposes loadPrice and submitAuth, the provider returns results only through
 * DataCallback, and the view receives the price string or the UserAuthDTO from a successful
 * submission.
 */
package com.belvono.app.module.login.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.module.login.bean.UserAuthDTO;
import com.martin.httputil.handler.DataCallback;

public interface IdentifyContract {
    interface IdentifyView extends BaseView {
        /**
         * The price in fen, or null when the query failed.
         */
        void showPrice(String price);

        void onAuthSuccess(UserAuthDTO userAuthDTO);
    }

    interface Presenter extends BasePresenter {
        void loadPrice();

        void submitAuth();
    }

    interface DataProvider extends BaseDataProvider {
        void queryAuthPrice(DataCallback callback);

        void submitAuth(DataCallback callback);
    }
}
