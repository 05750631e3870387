/*
 * Ties together the three MVP roles of the profile-editing screen: the View only receives results
 * and toggles the save button, the Presenter takes the screen's requests, and the DataProvider
 * issues the network calls, each answering through a DataCallback or UploadCallback.
 * Presenter.saveUserProfile takes an avatar string, while the provider's uploadUserProfileInfo
 * takes imageIds instead, and uploadAvatar is the provider's only call that sends a picture.
 */
package com.belvono.app.module.person.contract;

import android.app.Activity;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.UploadCallback;
import com.belvono.app.module.basic.bean.ProfileDictionary;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.bean.OpenLoginDTO;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

/**
 * 个人资料编辑：字典、第三方绑定、昵称校验、头像上传与资料保存。
 */
public interface UserProfileContract {
    interface View extends BaseView {
        void setProfileDictionaryData(ProfileDictionary dictionary);

        void exitThisPage();

        void bindThirdStatus(List<OpenLoginDTO> data);

        /**
         * type tells which third-party binding the Boolean result belongs to.
         */
        void bindThirdStatusCallback(int type, Boolean data);

        void onUserProfileSubmitSuccess(User user);

        void onQueryUserProfileSuccess(User user);

        void onCheckNicknameCallback(boolean checked);

        void setSaveButtonEnable(boolean enable);
    }

    interface Presenter extends BasePresenter {
        void queryUserProfileDictionaryData();

        void queryThirdProfileData();

        void bindThirdLogin(Activity activity, int type);

        /**
         * Income, industry, help and wish each come as an id plus a display string, and the birth
         * date comes as separate year, month and day strings.
         */
        void saveUserProfile(String nickname, String hobby, String skill, int sex, String year, String month,
                             String day, String city, String provinceStr, String cityStr, String educationId,
                             String incomeId, String income, String industryId, String industry, String help,
                             String helpStr, String wish, String wishStr, String height, String weight,
                             String avatar);

        void checkDuplexNickname(String nickname);

        void queryUserProfileInfo();
    }

    interface DataProvider extends BaseDataProvider {
        void queryUserProfileDictionaryData(DataCallback callBack);

        void uploadAvatar(String avatar, UploadCallback uploadCallback);

        void queryThirdProfileData(DataCallback dataCallback);

        void authThirdLoginInfo(int loginType, String uid, DataCallback<Boolean> dataCallback);

        void queryUserProfileInfo(DataCallback dataCallback);

        /**
         * Takes a role that saveUserProfile has no parameter for, so the presenter has to supply
         * it itself; the Boolean callback reports the outcome.
         */
        void uploadUserProfileInfo(int role, String nickName, String intro, String tags, int sex, String birthYear,
                                   String birthMonth, String birthday, String localAdd, String provideName,
                                   String cityNne, String educationValue, String incomeCodeValue, String incomeName,
                                   String industryValue, String industryName, String helpValue, String helpName,
                                   String wishValue, String wishName, String height, String weight, String imageIds,
                                   DataCallback<Boolean> dataCallback);

        void checkDuplexNickname(String name, DataCallback<Boolean> dataCallback);
    }
}
