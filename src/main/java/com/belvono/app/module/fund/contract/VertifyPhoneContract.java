/*
 * Declares the view, presenter and data-provider roles of phone verification: the presenter checks
 * a number, requests a code and submits number plus code, and the view gets toasts, button state,
 * a countdown and a success callback.
 */
package com.belvono.app.module.fund.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

public interface VertifyPhoneContract {

    interface View extends BaseView {
        /**
         * Called only after the server accepts the send request, with the code button already
         * disabled.
         */
        void startCountdown();

        void setVerifyCodeTextEnable(boolean enable);

        void onVertifySuccess();
    }

    interface Presenter extends BasePresenter {
        boolean checkTellPhone(String phoneNum);

        void sendVerifyCode(String phoneNum);

        void vertify(String phoneNum, String verifyCode);
    }

    interface DataProvider extends BaseDataProvider {

    }
}
