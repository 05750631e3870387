/*
 * Serves the profile-completion presenter: most methods forward straight to HttpRequestManager.
 * uploadAvatar instead runs a blocking upload on a VoidThread and reports the outcome through the
 * HTTP library's delivery executor. The presenter feeds the remote path it receives into
 * submitUserInfo.
 */
package com.belvono.app.module.login.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.core.http.UploadCallback;
import com.belvono.app.module.login.contract.SubmitProfileContract;
import com.belvono.mq.tools.thread.VoidThread;
import com.martin.httputil.HTTP;
import com.martin.httputil.handler.DataCallback;
import com.martin.httputil.util.UploadException;

import java.util.List;

public class SubmitProfileDataProvider implements SubmitProfileContract.DataProvider {
    @Override
    public void queryUserInfoDictionaryData(int role, DataCallback callback) {
        HttpRequestManager.queryUserInfoDictionaryData(role, callback);
    }

    @Override
    public void uploadAvatar(final String avatar, final UploadCallback callback) {
        // The upload call returns its result directly, so it runs on a separate thread and the
        // outcome is posted back through the delivery executor instead of being returned.
        new VoidThread() {
            @Override
            public void doInBackground() {
                try {
                    List<String> result = HttpRequestManager.uploadAvatar(avatar);
                    // Only the first returned path is used; a null or empty list is treated as a
                    // failed upload with the same message as an exception.
                    if (result != null && result.size() > 0) {
                        String path = result.get(0);
                        setOnAvatarUploadSuccess(path, callback);
                    } else {
                        setOnAvatarUploadFailed("图片上传失败", callback);
                    }
                } catch (UploadException e) {
                    e.printStackTrace();
                    setOnAvatarUploadFailed("图片上传失败", callback);
                }
            }
        }.start();
    }

    @Override
    public void submitUserInfo(String userName, String hobby, String skill, String avatar, String year, String month, String day, String weight, int sex, String height, String city, String cityStr, String province, String provinceStr, String helpOrWish, String helpOrWishStr, int role, String industry, String industryId, DataCallback callback) {
        HttpRequestManager.submitUserInfo(userName, hobby, skill, avatar, year, month, day, weight, sex, height, city, cityStr, province, provinceStr, helpOrWish, helpOrWishStr, role, industry, industryId, callback);
    }

    @Override
    public void checkDuplexNickname(String nickname, DataCallback callback) {
        HttpRequestManager.checkDuplexNickname(nickname, callback);
    }

    @Override
    public void checkNeedUploadVideo(SimpleDataCallback callback) {
        HttpRequestManager.checkNeedUploadVideo(callback);
    }

    /**
     * Both helpers post the callback through HTTP.getDelivery() rather than calling it on the
     * upload thread, so UploadCallback runs wherever that executor runs its tasks.
     */
    private static void setOnAvatarUploadSuccess(final String path, final UploadCallback callback) {
        HTTP.getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(path);
            }
        });
    }

    private static void setOnAvatarUploadFailed(final String message, final UploadCallback callback) {
        HTTP.getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(message);
            }
        });
    }
}
