/*
 * Runs phone verification through HttpRequestManager: sendVerifyCode checks the number with
 * checkTellPhone, disables the code button and asks for a code, while vertify submits number and
 * code. Each callback parses the body into a Result<Object> and calls into the view only when
 * checkNotNull passes. The bound data provider has no members, so all network work goes through
 * the static HttpRequestManager calls.
 */
package com.belvono.app.module.fund.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.fund.contract.VertifyPhoneContract;
import com.belvono.app.module.fund.provider.VertifyPhoneDataProvider;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.RegexUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class VertifyPhonePresenter extends BasePresenterImpl<VertifyPhoneContract.View, VertifyPhoneContract.DataProvider>
        implements VertifyPhoneContract.Presenter {
    public VertifyPhonePresenter(VertifyPhoneContract.View view) {
        super(view);
    }

    @Override
    public boolean checkTellPhone(String phoneNum) {
        // With no view there is nowhere to show a toast, so the check just fails silently.
        if (getView() == null) {
            return false;
        } else if (TextUtils.isEmpty(phoneNum)) {
            getView().showFailedToast("请先输入手机号码!");
            return false;
        } else if (!RegexUtil.isMobileSimple(phoneNum)) {
            getView().showFailedToast("请输入正确的手机号格式!");
            return false;
        }
        return true;
    }

    @Override
    public void sendVerifyCode(String phoneNum) {
        //发送验证码
        if (checkTellPhone(phoneNum)) {
            // Disabled before the request so repeated taps cannot send twice while it is in
            // flight; success keeps it disabled and starts the countdown, while a null or not-ok
            // result or a transport failure enables it again.
            getView().setVerifyCodeTextEnable(false);
            HttpRequestManager.sendVerifyCodeForFindPayPwd(phoneNum, new DataCallback() {
                @Override
                public void onSuccess(int id, String response) {
                    Result<Object> result = HSON.parse(response, new TypeToken<Result<Object>>() {
                    });
                    if (result != null && result.isOk()) {
                        if (checkNotNull()) {
                            getView().showSuccessToast("已发送");
                            getView().setVerifyCodeTextEnable(false);
                            getView().startCountdown();
                        }
                    } else {
                        if (checkNotNull()) {
                            // A not-ok result shows the server's msg as is; a null result falls
                            // back to a generic failure text.
                            getView().showToast(result == null ? "请求失败" : result.msg);
                            getView().setVerifyCodeTextEnable(true);
                        }
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        getView().showFailedToast("请求失败");
                        getView().setVerifyCodeTextEnable(true);
                    }
                }
            });
        }
    }

    @Override
    public void vertify(final String phoneNum, final String verifyCode) {
        // No checkTellPhone runs here, so the number and code are sent as given.
        HttpRequestManager.verifyCodeForFindPayPwd(phoneNum, verifyCode, new DataCallback() {
            @Override
            public void onSuccess(int id, String response) {
                if (checkNotNull()) {
                    Result<Object> result = HSON.parse(response, new TypeToken<Result<Object>>() {
                    });
                    if (result == null) {
                        getView().showToast("密码验证失败，请重试");
                    } else {
                        if (result.isOk()) {
                            // Only an ok result reaches onVertifySuccess; a null result and a
                            // transport failure share one retry message, and a not-ok result shows
                            // the server's msg.
                            getView().onVertifySuccess();
                        } else {
                            getView().showToast(result.msg);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().showToast("密码验证失败，请重试");
                }
            }
        });
    }

    @NonNull
    @Override
    protected VertifyPhoneContract.DataProvider bindDataProvider() {
        // A new provider with no members for each presenter.
        return new VertifyPhoneDataProvider();
    }
}
