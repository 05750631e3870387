/*
 * MVP contract for phone registration. The Presenter validates the number, sends a verification
 * code, asks whether an invite code is required and registers; the DataProvider performs those
 * requests and uploads device info. The View handles the code button and countdown, the
 * invite-code answer as a Boolean, and success with phone and password.
 */
package com.belvono.app.module.login.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.SimpleDataCallback;
import com.martin.httputil.handler.DataCallback;

public interface RegisterContract {
    interface View extends BaseView {
        void setVerifyCodeTextEnable(boolean enable);

        void startCountdown();

        /**
         * 注册完成后
         */
        void onRegisterSuccess(String phone, String password);

        /**
         * 回调是否需要邀请码
         *
         * @param needInviteCode
         */
        void onNeedInviteCodeCallback(Boolean needInviteCode);
    }

    interface Presenter extends BasePresenter {
        boolean checkTellPhone(String phoneNum);

        void sendVerifyCode(String phone);

        void checkNeedInviteCode();

        /**
         * Unlike the DataProvider's register, this takes openId instead of otherLoginToken, plus a
         * checkCodeEmpty flag that the provider signature has no slot for.
         */
        void register(int type, String phoneNum,
                      String code,
                      String password,
                      String parents,
                      String openId,
                      boolean checkCodeEmpty);
    }

    interface DataProvider extends BaseDataProvider {

        void sendVerifyCode(String phone, DataCallback dataCallback);

        void register(int type, String phoneNum,
                      String code,
                      String password,
                      String parents,
                      String otherLoginToken,
                      DataCallback dataCallback);

        void checkNeedInviteCode(SimpleDataCallback dataCallback);

        void uploadDeviceInfo(DataCallback dataCallback);
    }
}
