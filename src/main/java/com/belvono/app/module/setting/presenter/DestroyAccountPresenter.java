/*
 * Checks consent and password, shows a progress indicator, sends the close-account request through
 * the provider and parses the JSON reply into a Result of Boolean. Both callbacks act only when
 * checkNotNull() passes, and each path hides the progress indicator.
 */
package com.belvono.app.module.setting.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.setting.contract.DestroyAccountContract;
import com.belvono.app.module.setting.provider.DestroyAccountDataProvider;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.StringUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class DestroyAccountPresenter extends BasePresenterImpl<DestroyAccountContract.View, DestroyAccountContract.DataProvider> implements DestroyAccountContract.Presenter {

    public DestroyAccountPresenter(DestroyAccountContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected DestroyAccountContract.DataProvider bindDataProvider() {
        return new DestroyAccountDataProvider();
    }

    @Override
    public void submitDestroyAccount(boolean isAgree, String pwd) {
        // Nothing is sent and no progress is shown when the check fails, because checkInput has
        // already shown the reason.
        if (checkInput(isAgree, pwd)) {
            getView().showProgress("正在注销...");
            getDataProvider().submitDestroyAccount(pwd, new DataCallback() {
                @Override
                public void onSuccess(int id, String body) {
                    if (checkNotNull()) {
                        Result<Boolean> result1 = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                        });
                        // On success the server message is shown as a toast before the view
                        // receives the data flag. On rejection only the message is shown, and the
                        // view callback is not made.
                        if (result1.isOk()) {
                            getView().showSuccessToast(result1.msg);
                            getView().onDestroyAccountCallback(result1.data);
                        } else {
                            getView().showFailedToast(result1.msg);
                        }
                        getView().hideProgress();
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        // Transport failures show the hint keyed by the request id instead of a
                        // server message.
                        showRequestHint(id);
                        getView().hideProgress();
                    }
                }
            });
        }
    }

    /**
     * The consent check comes first, so at most one toast is shown per call.
     */
    private boolean checkInput(boolean isAgree, String pwd) {
        boolean checkOk = true;
        if (!isAgree) {
            checkOk = false;
            getView().showToast("请先同意注销条款");
        } else {
            // The length must be 6 to 16 inclusive: "abc12" with 5 characters fails and a
            // 16-character password passes. Because of short-circuiting, length() is read only
            // after isEmpty returns false.
            if (StringUtil.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16) {
                checkOk = false;
                getView().showToast("密码输入有误");
            }
        }
        return checkOk;
    }
}
