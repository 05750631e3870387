/*
 * MVP contract for resetting a password by phone. The Presenter checks the number, requests a
 * verification code and submits phone, code and new password; the DataProvider performs both
 * requests through DataCallback; the View toggles the code button, starts the countdown and
 * receives the phone on success.
 */
package com.belvono.app.module.login.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.martin.httputil.handler.DataCallback;

public interface FoundPasswordContract {
    interface View extends BaseView {
        void setVerifyCodeTextEnable(boolean enable);

        void startCountdown();

        void onResetSuccess(String tellPhone);//回退至上一页,并且显示电话号码
    }

    interface Presenter extends BasePresenter {
        boolean checkTellPhone(String phoneNum);

        void sendVerifyCode(String phone);

        void reset(String phoneNum,
                   String code,
                   String password);
    }

    interface DataProvider extends BaseDataProvider {

        void sendVerifyCode(String phone, DataCallback dataCallback);

        void reset(String phoneNum,
                   String code,
                   String password,
                   DataCallback dataCallback);
    }
}
