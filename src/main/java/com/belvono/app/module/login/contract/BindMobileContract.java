/*
 * MVP contract for binding a phone number to an account. The Presenter validates input, requests a
 * verification code and binds; the DataProvider makes each network call and answers through a
 * DataCallback; the View toggles the code button, runs the countdown and receives the bound
 * number.
 */
package com.belvono.app.module.login.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.martin.httputil.handler.DataCallback;

public interface BindMobileContract {
    interface View extends BaseView {
        void setVerifyCodeTextEnable(boolean enable);

        void startCountdown();

        void onBindSuccess(String tellPhone);//回退至上一页,并且显示电话号码
    }

    interface Presenter extends BasePresenter {
        boolean checkTellPhone(String phoneNum);

        void sendVerifyCode(String phone);

        void bind(String accountId,
                  String phoneNum,
                  String code,
                  String password);
    }

    interface DataProvider extends BaseDataProvider {
        void sendVerifyCode(String phone, DataCallback dataCallback);

        void bind(String accountId,
                  String phoneNum,
                  String code,
                  String password,
                  DataCallback dataCallback);

        /**
         * BindMobilePresenter calls this only when no device UUID is stored, and keeps the reply's
         * data as the UUID before binding.
         */
        void uploadDeviceInfo(DataCallback dataCallback);
    }
}
