/*
 * Supplies the login screen's data needs: local validation of phone and password, network calls
 * forwarded to HttpRequestManager, and persistence of login results through ProfileStorageUtil.
 * saveLoginInfo stores the token, IM token, profile and account fields from one LoginInfo, and
 * checkLoginParams returns a message string rather than throwing.
 */
package com.belvono.app.module.login.provider;

import android.text.TextUtils;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.manager.social.SocialInfo;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.contract.LoginContract;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.StringUtil;
import com.martin.httputil.handler.DataCallback;

public class LoginDataProvider implements LoginContract.DataProvider {
    @Override
    public String checkLoginParams(String phoneNum, String password) {
        StringUtil.isEmpty(phoneNum);
        if (TextUtils.isEmpty(phoneNum)) {
            return "请填写手机号";
        } else if (phoneNum.length() < 11) {
            return "手机号码格式错误";
        } else if (TextUtils.isEmpty(password)) {
            return "请填写密码";
        } else if (password.length() > 16 || password.length() < 6) {
            return "密码为6-16位数字和字母组合";
        }
        return null;
    }

    @Override
    public String getPhoneNum() {
        return ProfileStorageUtil.getPhoneNum();
    }

    @Override
    public void savePhone(String phone) {
        ProfileStorageUtil.putPhone(phone);
    }

    @Override
    public void login(int type, String phoneNum, String password, DataCallback callback) {
        HttpRequestManager.login(type, phoneNum, password, callback);
    }

    @Override
    public void uploadDeviceInfo(DataCallback callback) {
        HttpRequestManager.uploadDeviceInfo("", callback);
    }

    @Override
    public void saveLoginInfo(LoginInfo loginInfo) {
        // loginInfo, its userInfo and its accountInfo are all dereferenced, so each must be
        // non-null.
        ProfileStorageUtil.putIMToken(loginInfo.imToken);
        ProfileStorageUtil.putLoginType(loginInfo.loginType);
        ProfileStorageUtil.putToken(loginInfo.accessToken);
        ProfileStorageUtil.putNickname(loginInfo.userInfo.nickname);
        ProfileStorageUtil.putAvatar(loginInfo.userInfo.avatar);
        ProfileStorageUtil.putAccountId(loginInfo.accountInfo.accountId);
        ProfileStorageUtil.putRole(loginInfo.userInfo.role);
        ProfileStorageUtil.putVideoStatus(loginInfo.userInfo.status);
        ProfileStorageUtil.putVipLevel(loginInfo.userInfo.vip);
        // The phone is written only when the server sent one, so a previously saved phone is kept
        // when mobilePhone is null.
        if (loginInfo.accountInfo.mobilePhone != null)
            ProfileStorageUtil.putPhone(loginInfo.accountInfo.mobilePhone);
    }

    @Override
    public void checkThirdHasBindMobile(int type, SocialInfo info, DataCallback callback) {
        HttpRequestManager.checkThirdHasBindMobile(type, info, callback);
    }

    @Override
    public boolean logined() {
        return AppUtil.logined();
    }

    @Override
    public void checkNeedUploadVideo(DataCallback callback) {
        HttpRequestManager.checkNeedUploadVideo(callback);
    }
}
