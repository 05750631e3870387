/*
 * MVP contract for signing in with a login name and password, or through a Umeng SHARE_MEDIA
 * platform. The Presenter logs in, restores persisted data and checks whether a verification video
 * must be uploaded. The DataProvider validates parameters, performs the login, stores the phone
 * and LoginInfo, reports device info and answers network calls through DataCallback. The View
 * routes to the main, role-choice, bind-phone, register or video-verify page, or pre-fills the
 * phone field.
 */
package com.belvono.app.module.login.contract;

import android.app.Activity;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.manager.social.SocialInfo;
import com.belvono.app.module.login.bean.LoginInfo;
import com.martin.httputil.handler.DataCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginContract {
    interface View extends BaseView {
        void enterMainPage(int loginType);

        void enterRoleChoicePage(LoginInfo loginInfo);

        void fillPhoneToEditText(String phone);

        void enterBindPhone(String otherLoginAccountId);

        void enterRegisterPage(String otherLoginAccountId, int otherLoginType);

        void enterVideoVerifyPage();
    }

    interface Presenter extends BasePresenter {
        void doLogin(String loginName, String password);

        void initPersistenceData();

        void doThirdLoginWithUmeng(Activity activity, SHARE_MEDIA type);

        void checkNeedUploadVideo();
    }

    interface DataProvider extends BaseDataProvider {

        String checkLoginParams(String loginName, String password);

        void login(int loginType, String loginName, String password, DataCallback dataCallback);

        boolean logined();

        String getPhoneNum();

        void savePhone(String phoneNum);

        void saveLoginInfo(LoginInfo loginInfo);

        void uploadDeviceInfo(DataCallback dataCallback);

        void checkNeedUploadVideo(DataCallback dataCallback);

        /**
         * Takes the SocialInfo from a third-party sign-in, with its login type, and asks whether
         * that account already has a bound mobile.
         */
        void checkThirdHasBindMobile(int loginType, SocialInfo socialInfo, DataCallback dataCallback);
    }
}
