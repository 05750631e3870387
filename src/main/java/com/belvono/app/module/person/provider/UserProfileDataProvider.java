/*
 * Data layer for the user profile screens, keeping no state between calls. Most methods forward
 * their arguments to HttpRequestManager and leave delivery of the result to the DataCallback they
 * are given. Avatar upload works differently. HttpRequestManager.uploadAvatar returns its URL list
 * directly, so the call runs on a VoidThread worker. The outcome is then handed to the
 * HTTP.getDelivery() executor, which invokes the UploadCallback. For the profile detail query, the
 * account id is read from ProfileStorageUtil at the moment of each call.
 */
package com.belvono.app.module.person.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.UploadCallback;
import com.belvono.app.module.person.contract.UserProfileContract;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.thread.VoidThread;
import com.martin.httputil.HTTP;
import com.martin.httputil.handler.DataCallback;
import com.martin.httputil.util.UploadException;

import java.util.List;

/**
 * 个人信息数据管理类
 */

public class UserProfileDataProvider implements UserProfileContract.DataProvider {

    @Override
    public void queryUserProfileDictionaryData(final DataCallback callBack) {
            HttpRequestManager.queryUserProfileDictionaryData(callBack);
    }


    @Override
    public void uploadAvatar(String avatar, final UploadCallback uploadCallback) {
            // The path is copied into a final local so that the anonymous thread class can capture
            // it.
            final String path = avatar;
            // The method returns at once after starting the thread. The caller learns the outcome
            // only through uploadCallback.
            new VoidThread() {
                @Override
                public void doInBackground() {
                    try {
                        List<String> urls = HttpRequestManager.uploadAvatar(path);
                        // A null or empty list is reported as failure, with the same message as a
                        // thrown UploadException.
                        if (urls != null && urls.size() > 0) {

                            // Only the first URL is passed on and any further ones are dropped.
                            // For example, a result of [a, b] yields onSuccess(a).
                            String url = urls.get(0);
                            setOnAvatarUploadSuccess(url, uploadCallback);
                        } else {
                            setOnAvatarUploadFailed("图片上传失败", uploadCallback);
                        }
                    } catch (UploadException e) {
                        e.printStackTrace();
                        setOnAvatarUploadFailed("图片上传失败", uploadCallback);
                    }
                }
            }.start();
    }

    /**
     * Posts onSuccess through the HTTP delivery executor instead of calling it directly on the
     * upload worker thread.
     */
    private static void setOnAvatarUploadSuccess(final String imgId, final UploadCallback uploadCallback) {
        HTTP.getDelivery().execute(new Runnable() {

            public void run() {
                uploadCallback.onSuccess(imgId);
            }
        });
    }

    /**
     * Posts onFailed through the same delivery executor as the success path, carrying the fixed
     * failure message.
     */
    private static void setOnAvatarUploadFailed(final String msg, final UploadCallback uploadCallback) {
        HTTP.getDelivery().execute(new Runnable() {

            public void run() {
                uploadCallback.onFailed(msg);
            }
        });
    }

    @Override
    public void queryThirdProfileData(final DataCallback dataCallback) {
            HttpRequestManager.queryThirdProfileData(dataCallback);
    }

    @Override
    public void authThirdLoginInfo(int loginType, String uid, final DataCallback<Boolean> dataCallback) {
            HttpRequestManager.authThirdLoginInfo(loginType, uid, dataCallback);
    }

    @Override
    public void queryUserProfileInfo(final DataCallback dataCallback) {
            // The account id is read from ProfileStorageUtil on every call, so the query targets
            // whichever account is stored at that moment.
            HttpRequestManager.queryUserDetail(ProfileStorageUtil.getAccountId(),dataCallback);
    }

    @Override
    public void uploadUserProfileInfo(
            int role,
            String nickName,
            String intro,
            String tags,
            int sex,
            String birthYear,
            String birthMonth,
            String birthday,
            String localAdd,
            String provideName,
            String cityNne,
            String educationValue,
            String incomeCodeValue,
            String incomeName,
            String industryValue,
            String industryName,
            String helpValue,
            String helpName,
            String wishValue,
            String wishName,
            String height,
            String weight,
            String imageIds,
            DataCallback<Boolean> dataCallback) {
            // All 23 profile fields are forwarded in the same order. Most adjacent parameters are
            // Strings, so a reordering would still compile but would send values under the wrong
            // fields. The Boolean result reaches dataCallback.
            HttpRequestManager.uploadUserProfileInfo(
                    role,
                    nickName,
                    intro,
                    tags,
                    sex,
                    birthYear,
                    birthMonth,
                    birthday,
                    localAdd,
                    provideName,
                    cityNne,
                    educationValue,
                    incomeCodeValue,
                    incomeName,
                    industryValue,
                    industryName,
                    helpValue,
                    helpName,
                    wishValue,
                    wishName,
                    height,
                    weight,
                    imageIds,
                    dataCallback);
    }

    @Override
    public void checkDuplexNickname(String name, final DataCallback<Boolean> dataCallback) {
            HttpRequestManager.checkDuplexNickname(name,dataCallback);
    }
}
