/*
 * Handles the registration screen. This covers phone validation, sending an SMS verification code,
 * asking whether an invite code is required, and submitting the registration. register validates
 * everything through checkInput, then fetches and stores a device UUID through uploadDeviceInfo,
 * and only after that calls realRegister. On success, realRegister hands the phone and password
 * back to the view through onRegisterSuccess. The progress dialog opened at the start is hidden on
 * each failure branch and on success.
 */
package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.login.contract.RegisterContract;
import com.belvono.app.module.login.provider.RegisterDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.RegexUtil;
import com.belvono.mq.tools.StringUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View,RegisterContract.DataProvider> implements RegisterContract.Presenter{

    public RegisterPresenter(RegisterContract.View view) {
        super(view);
    }

    @NonNull

    @Override
    protected RegisterContract.DataProvider bindDataProvider() {
        return new RegisterDataProvider();
    }

    @Override
    public boolean checkTellPhone(String phoneNum) {
        // Returns false without a toast when no view is attached. An empty number and a number
        // failing RegexUtil.isMobileSimple each show their own toast, and only a number passing
        // both checks returns true.
        if (getView() == null) return false;
        // 判断手机号是否为空
        if(TextUtils.isEmpty(phoneNum)){
            getView().showFailedToast("请先输入手机号码");
            return false;
        }
        // 初步验证手机号的格式
        if (!RegexUtil.isMobileSimple(phoneNum)) {
            getView().showFailedToast("请输入正确的手机号格式");
            return false;
        }
        return true;
    }

    @Override
    public void sendVerifyCode(String phone) {
        // 检查手机号是否正确
        if(!checkTellPhone(phone)){
            return;
        }
        // The code button is disabled while the request is in flight. Success keeps it disabled
        // and starts the countdown, while a non-ok result or a failed request enables it again.
        getView().setVerifyCodeTextEnable(false);

        getDataProvider().sendVerifyCode(phone, new DataCallback() {
            @Override
            public void onSuccess(int requestId, String result) {
                Result<Object> rs = HSON.parse(result,new TypeToken<Result<Object>>(){});
                if(rs.isOk()){
                    if(checkNotNull()){
                        getView().showSuccessToast("已发送");
                        getView().setVerifyCodeTextEnable(false);
                        getView().startCountdown();
                    }
                }else{
                    if(checkNotNull()){
                        getView().showToast(rs.msg);
                        getView().setVerifyCodeTextEnable(true);
                    }
                }
            }

            @Override
            public void onFailed(int requestId, Call call, Exception e) {
                if(checkNotNull()){
                    getView().setVerifyCodeTextEnable(true);
                }

                showRequestHint(requestId);
            }
        });
    }

    @Override
    public void register(final int registerType, final String phone, final String openId, final String verifyCode, final String password, final String inviteCode, final boolean needInviteCode) {
        // Progress is shown before validation runs, which is why the else branch has to hide it
        // again when checkInput fails.
        if(checkNotNull()){
            getView().showProgress("正在注册...");
        }
        if(checkInput(phone, verifyCode, password, inviteCode,needInviteCode)){
            // A device UUID is fetched here even when one is already stored, and the saved value
            // is overwritten before realRegister is called.
            getDataProvider().uploadDeviceInfo(new DataCallback() {
                @Override
                public void onSuccess(int requestId, String result) {
                    Result<Object> rs = HSON.parse(result,new TypeToken<Result<Object>>(){});
                    if(rs.isOk()){
                        String uuid = (String)rs.data;
                        ProfileStorageUtil.putDeviceUUID(uuid);
                        realRegister(registerType, phone, openId, verifyCode, password, inviteCode);
                    }else{
                        if(checkNotNull()){
                            getView().showFailedToast(rs.msg);
                            getView().hideProgress();
                        }
                    }
                }

                @Override
                public void onFailed(int requestId, Call call, Exception e) {
                    if(checkNotNull()){
                        getView().hideProgress();
                    }
                    showRequestHint(requestId);
                }
            });
        }else{
            if(checkNotNull()){
                getView().hideProgress();
            }
        }
    }

    @Override
    public void checkNeedInviteCode() {
        // Only an ok result reaches the view through onNeedInviteCodeCallback; a non-ok result is
        // dropped. Request failures are not overridden here.
        getDataProvider().checkNeedInviteCode(new SimpleDataCallback() {

            @Override
            public void onSuccess(int requestId, String result) {
                Result<Boolean> rs = HSON.parse(result,new TypeToken<Result<Boolean>>(){});
                if(checkNotNull()){
                    if(rs.isOk()){
                        getView().onNeedInviteCodeCallback(rs.data);
                    }
                }
            }

        });
    }

    /**
     * phoneNum and password are final because the success callback passes them to
     * onRegisterSuccess. The other arguments are only forwarded to the provider.
     */
    private void realRegister(int registerType, final String phoneNum, String openId, String verifyCode, final String password, String inviteCode){
        getDataProvider().register(registerType, phoneNum, openId, verifyCode, password, inviteCode, new DataCallback() {
            @Override
            public void onSuccess(int requestId, String result) {
                Result<Object> rs = HSON.parse(result,new TypeToken<Result<Object>>(){});
                if(rs.isOk()){
                    if(checkNotNull()){
                        getView().hideProgress();
                        getView().showSuccessToast("注册成功");
                        getView().onRegisterSuccess(phoneNum,password);
                    }
                }else{
                    if(checkNotNull()){
                        getView().showFailedToast(rs.msg);
                        getView().hideProgress();
                    }
                }
            }

            @Override
            public void onFailed(int requestId, Call call, Exception e) {
                if(checkNotNull()){
                    getView().hideProgress();
                }
                showRequestHint(requestId);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each showing one toast. The verify code
     * must be non-empty and at most 6 characters long. The password must be 6 to 16 characters
     * long, so 5 characters fails and 16 passes; only its length is checked here. The invite code
     * is required only when needInviteCode is true, and then it is checked only for emptiness.
     */
    public boolean checkInput(String phoneNum, String verifyCode, String password, String inviteCode,boolean needInviteCode){
        if(!checkTellPhone(phoneNum)){
            return false;
        }
        if(TextUtils.isEmpty(verifyCode) || verifyCode.length() > 6){
            getView().showFailedToast("验证码错误，请重新输入");
            return false;
        }
        if(TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16){
            getView().showFailedToast("请输入6-16位英文字母、数字组成的密码");
            return false;
        }

        if(needInviteCode && StringUtil.isEmpty(inviteCode)) {
            getView().showFailedToast("请输入六位数字的推荐码");
            return false;
        }

        return true;
    }

}
