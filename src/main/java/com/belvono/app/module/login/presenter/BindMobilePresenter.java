/*
 * Runs the bind-phone screen: it validates phone, code and password, requests a verification code,
 * and binds the phone to an account through BindMobileDataProvider. Binding needs a device UUID
 * from ProfileStorageUtil. When none is stored, bind first uploads device info, stores the
 * returned data as the UUID, then continues in realBindMobile. Each reply is parsed with HSON into
 * a Result, and View calls inside callbacks run only when checkNotNull() passes.
 */
package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.login.contract.BindMobileContract;
import com.belvono.app.module.login.provider.BindMobileDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.RegexUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class BindMobilePresenter extends BasePresenterImpl<BindMobileContract.View, BindMobileContract.DataProvider>
        implements BindMobileContract.Presenter {
    public BindMobilePresenter(BindMobileContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected BindMobileContract.DataProvider bindDataProvider() {
        return new BindMobileDataProvider();
    }

    /**
     * Returns true only for a non-empty number that RegexUtil.isMobileSimple accepts. With no view
     * it returns false silently; otherwise each failure toasts its reason. A true result means
     * getView() was non-null, which is why callers use it right after without another check.
     */
    @Override
    public boolean checkTellPhone(String phoneNum) {
        boolean isOk = false;
        if (getView() == null) {
            isOk = false;
        } else if (TextUtils.isEmpty(phoneNum)) {
            getView().showToast("请先输入手机号码!");
            isOk = false;
        } else if (!RegexUtil.isMobileSimple(phoneNum)) {
            getView().showToast("请输入正确的手机号格式!");
            isOk = false;
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void sendVerifyCode(String phone) {
        if (checkTellPhone(phone)) {
            // The code button stays disabled on success, where the countdown starts. It is
            // re-enabled only on a non-ok Result, which shows result.msg, or on a failed call.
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
                            getView().showToast(result.msg);
                            getView().setVerifyCodeTextEnable(true);
                        }
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        getView().showToast("请求失败");
                        getView().setVerifyCodeTextEnable(true);
                    }
                }
            });
        }

    }

    @Override
    public void bind(final String accountId, final String phoneNum, final String code, final String password) {
        // Progress is shown before validation, so every later exit must hide it: the invalid-input
        // branch here, the upload-failure branches, or realBindMobile.
        if (checkNotNull()) {
            getView().showProgress("正在绑定...");
        }
        if (checkInput(phoneNum, code, password)) {
            // A null or empty stored UUID routes through uploadDeviceInfo first; any other value
            // binds at once.
            String deviceUUID = ProfileStorageUtil.getDeviceUUID();
            if (!TextUtils.isEmpty(deviceUUID)) {
                realBindMobile(accountId, phoneNum, code, password);
            } else {
                // 尚无设备标识时先上报设备信息，再绑定
                getDataProvider().uploadDeviceInfo(new DataCallback() {
                    @Override
                    public void onSuccess(int id, String response) {
                        Result<Object> result = HSON.parse(response, new TypeToken<Result<Object>>() {
                        });
                        if (result.isOk()) {
                            // The cast requires data to be a String; once it is stored, later
                            // binds find the UUID and skip the upload.
                            ProfileStorageUtil.putDeviceUUID((String) result.data);
                            realBindMobile(accountId, phoneNum, code, password);
                        } else {
                            if (checkNotNull()) {
                                getView().showToast("绑定失败");
                                getView().hideProgress();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int id, Call call, Exception e) {
                        if (checkNotNull()) {
                            getView().showToast("绑定失败");
                            getView().hideProgress();
                        }
                    }
                });
            }
        } else {
            // checkInput has already toasted the reason when a view exists, so only the progress
            // is hidden.
            if (checkNotNull()) {
                getView().hideProgress();
            }
        }
    }

    /**
     * Sends the bind request and ends the progress begun in bind on each outcome. Only for an ok
     * Result does onBindSuccess, with the phone number, follow the success toast.
     */
    private void realBindMobile(String accountId, final String phoneNum, String code, String password) {
        getDataProvider().bind(accountId, phoneNum, code, password, new DataCallback() {
            @Override
            public void onSuccess(int id, String response) {
                Result<Object> result = HSON.parse(response, new TypeToken<Result<Object>>() {
                });
                if (result.isOk()) {
                    if (checkNotNull()) {
                        getView().hideProgress();
                        getView().showToast("绑定成功");

                        getView().onBindSuccess(phoneNum);
                    }
                } else {
                    if (checkNotNull()) {
                        getView().showToast(result.msg);
                        getView().hideProgress();
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().showToast("绑定失败");
                    getView().hideProgress();
                }
            }
        });
    }

    /**
     * Stops at the first failing check, in the order phone, code, password, so it shows one toast
     * at most. The code must be 1 to 6 characters and the password 6 to 16: code "1234567" fails,
     * password "abc12" (5 characters) fails, and "abc123" passes. The later toasts reach getView()
     * only after checkTellPhone returned true, which needs a non-null view.
     */
    public boolean checkInput(String phoneNum, String code, String password) {
        boolean isOk = true;
        if (!checkTellPhone(phoneNum)) {
            isOk = false;
        } else if (TextUtils.isEmpty(code) || code.length() > 6) {
            getView().showToast("验证码错误，请重新输入!");
            isOk = false;
        } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            getView().showToast("密码有误,请输入6-16位数字、字母、数字");
            isOk = false;
        }
        return isOk;
    }
}
