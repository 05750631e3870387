/*
 * Runs the password-reset screen: it validates phone, code and new password, requests a
 * verification code, and submits the reset through FoundPasswordDataProvider. The flow matches
 * BindMobilePresenter without the device-info step. Validation and code-request errors use
 * showFailedToast, and failed calls pass their request id to the inherited showRequestHint. View
 * calls inside callbacks run only when checkNotNull() passes.
 */
package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.login.contract.FoundPasswordContract;
import com.belvono.app.module.login.provider.FoundPasswordDataProvider;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.RegexUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class FoundPasswordPresenter
        extends BasePresenterImpl<FoundPasswordContract.View, FoundPasswordContract.DataProvider>
        implements FoundPasswordContract.Presenter {
    public FoundPasswordPresenter(FoundPasswordContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected FoundPasswordContract.DataProvider bindDataProvider() {
        return new FoundPasswordDataProvider();
    }

    /**
     * Same rules as the bind screen but with failure toasts. It returns false without a toast when
     * there is no view; true means getView() was non-null, so sendVerifyCode uses it directly.
     */
    @Override
    public boolean checkTellPhone(String phoneNum) {
        boolean isOk = false;
        if (getView() == null) {
            isOk = false;
        } else if (TextUtils.isEmpty(phoneNum)) {
            getView().showFailedToast("请先输入手机号码!");
            isOk = false;
        } else if (!RegexUtil.isMobileSimple(phoneNum)) {
            getView().showFailedToast("请输入正确的手机号格式!");
            isOk = false;
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void sendVerifyCode(String phone) {
        if (checkTellPhone(phone)) {
            // Disabled before sending; it is re-enabled only on a non-ok Result, which shows
            // result.msg, or on a failed call.
            getView().setVerifyCodeTextEnable(false);
            getDataProvider().sendVerifyCode(phone, new DataCallback() {
                @Override
                public void onSuccess(int id, String response) {
                    Result<Object> result = HSON.parse(response, new TypeToken<Result<Object>>() {
                    });
                    if (result.isOk()) {
                        if (checkNotNull()) {
                            getView().showSuccessToast("已发送");
                            getView().setVerifyCodeTextEnable(false);
                            getView().startCountdown();
                        }
                    } else {
                        if (checkNotNull()) {
                            getView().showFailedToast(result.msg);
                            getView().setVerifyCodeTextEnable(true);
                        }
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        getView().setVerifyCodeTextEnable(true);
                    }
                    // showRequestHint runs outside the checkNotNull() guard, so it is called even
                    // when the button update above is skipped.
                    showRequestHint(id);
                }
            });
        }
    }

    @Override
    public void reset(final String phoneNum, String code, String password) {
        if (checkNotNull()) {
            // Progress is shown before validation; invalid input, either Result outcome and a
            // failed call each hide it again.
            getView().showProgress("正在注册...");
        }
        if (checkInput(phoneNum, code, password)) {
            getDataProvider().reset(phoneNum, code, password, new DataCallback() {
                @Override
                public void onSuccess(int id, String response) {
                    // Typed as Result<Boolean>, but only isOk() and msg are read; the Boolean data
                    // is not used.
                    Result<Boolean> result = HSON.parse(response, new TypeToken<Result<Boolean>>() {
                    });
                    // One guard covers both branches, and a non-ok Result uses plain showToast,
                    // unlike the failure toasts of the code request.
                    if (checkNotNull()) {
                        if (result.isOk()) {
                            getView().hideProgress();
                            getView().showSuccessToast("密码重置成功!");
                            getView().onResetSuccess(phoneNum);
                        } else {
                            getView().showToast(result.msg);
                            getView().hideProgress();
                        }
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        getView().hideProgress();
                    }
                    showRequestHint(id);
                }
            });
        } else {
            if (checkNotNull()) {
                getView().hideProgress();
            }
        }
    }

    /**
     * The first failure wins, in the order phone, code, password. The code must be 1 to 6
     * characters and the password 6 to 16, so an 8-character password passes and a 17-character
     * one fails. Later toasts reach getView() only after checkTellPhone returned true.
     */
    public boolean checkInput(String phoneNum, String code, String password) {
        boolean isOk = true;
        if (!checkTellPhone(phoneNum)) {
            isOk = false;
        } else if (TextUtils.isEmpty(code) || code.length() > 6) {
            getView().showFailedToast("验证码错误，请重新输入!");
            isOk = false;
        } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            getView().showFailedToast("请输入6-16位英文字母、数字组成的密码");
            isOk = false;
        }
        return isOk;
    }
}
