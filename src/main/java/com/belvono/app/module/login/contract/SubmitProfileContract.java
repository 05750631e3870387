/*
 * MVP contract for submitting a user profile. The Presenter loads dictionary choices by type,
 * checks a nickname for duplicates and submits the form. The DataProvider runs those requests,
 * uploads an avatar file and checks whether a verification video is needed. The View gets the
 * dictionary, the nickname answer and the next-button state, and leaves through one of four exits:
 * close the page, open video verification, open video upload, or return to login to sign in
 * automatically.
 */
package com.belvono.app.module.login.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.core.http.UploadCallback;
import com.belvono.app.module.basic.bean.InfoDictionary;
import com.martin.httputil.handler.DataCallback;

public interface SubmitProfileContract {
    interface View extends BaseView {
        void onCheckNicknameCallback(boolean available);

        void setInfoDictionaryData(InfoDictionary dictionary);

        void setNextButtonEnable(boolean available);

        void exitThisPage();

        void enterToVideoVerifyPage();

        void gotoUploadVideoPage();

        void backToLoginPageAndAutoLogin();
    }

    interface Presenter extends BasePresenter {
        /**
         * type picks which dictionary is queried; the result reaches the View as an InfoDictionary
         * through setInfoDictionaryData.
         */
        void queryUserInfoDictionaryData(int type);

        /**
         * 校验昵称是否存在
         *
         * @param nickname 昵称
         */
        void checkDuplexNickname(String nickname);

        /**
         * 提交资料至服务端
         */
        void submitUserInfo(
                String headImgUrl,
                String nickname,
                String birthYear,
                String birthMonth,
                String birthDay,
                String provinceId,
                String province,
                String cityId,
                int gender,
                String wishId,
                String wish,
                String industryId,
                String industry,
                String incomeId,
                String income,
                String others,
                int height,
                String hobby,
                String skill
        );
    }

    interface DataProvider extends BaseDataProvider {
        void queryUserInfoDictionaryData(int type, DataCallback callback);

        void checkDuplexNickname(String nickName, DataCallback dataCallback);

        /**
         * Takes the Presenter's submitUserInfo fields in the same order, with a DataCallback
         * appended; province, wish, industry and income come as text beside their ids, while city
         * goes by cityId alone.
         */
        void submitUserInfo(String headImgUrl,
                            String nickname,
                            String birthYear,
                            String birthMonth,
                            String birthDay,
                            String provinceId,
                            String province,
                            String cityId,
                            int gender,
                            String wishId,
                            String wish,
                            String industryId,
                            String industry,
                            String incomeId,
                            String income,
                            String others,
                            int height,
                            String hobby,
                            String skill,
                            DataCallback dataCallback);

        /**
         * Takes a local file path and reports through UploadCallback rather than DataCallback.
         */
        void uploadAvatar(String avatarFilePath, UploadCallback uploadCallback);

        void checkNeedUploadVideo(SimpleDataCallback dataCallback);
    }
}
