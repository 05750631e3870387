/*
 * Checks the three password fields, sends the old and new passwords through the provider with a
 * progress indicator, and parses the reply into a Result of Boolean. The view callback runs only
 * on success; on a rejected or failed request the user sees just a toast or the request hint.
 */
package com.belvono.app.module.setting.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.setting.contract.ModifyPasswordContract;
import com.belvono.app.module.setting.provider.ModifyPasswordDataProvider;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.StringUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class ModifyPasswordPresenter extends BasePresenterImpl<ModifyPasswordContract.View, ModifyPasswordContract.DataProvider> implements ModifyPasswordContract.Presenter {


    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected ModifyPasswordContract.DataProvider bindDataProvider() {
        return new ModifyPasswordDataProvider();
    }

    @Override
    public void submitPasswordModify(String oldPwd, String newPwd, String surePwd) {
        if (checkInput(oldPwd, newPwd, surePwd)) {
            getView().showProgress("正在修改...");
            getDataProvider().submitPasswordModify(oldPwd, newPwd, new DataCallback() {
                @Override
                public void onSuccess(int id, String body) {
                    Result<Boolean> result = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                    });
                    if (checkNotNull()) {
                        if (result.isOk()) {
                            getView().showSuccessToast(result.msg);
                            // In this branch isOk() is true, so the view always receives true
                            // here.
                            getView().onPasswordResetResult(result.isOk());
                        } else {
                            getView().showFailedToast(result.msg);
                        }
                        getView().hideProgress();
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        // On failure the progress indicator is hidden before the request hint is
                        // shown.
                        getView().hideProgress();
                        showRequestHint(id);
                    }
                }
            });
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast appears. For
     * example, old "abc123" and new "abc123" pass both length checks but fail the sameness check.
     */
    private boolean checkInput(String oldPwd, String newPwd, String surePwd) {
        boolean checkOk = true;
        if (StringUtil.isEmpty(oldPwd) || (oldPwd.length() < 6 || oldPwd.length() > 16)) {
            checkOk = false;
            getView().showToast("原密码输入错误");
        } else if (StringUtil.isEmpty(newPwd) || (newPwd.length() < 6 || newPwd.length() > 16)) {
            checkOk = false;
            getView().showToast("请输入6-16位英文字母、数字组成的密码");
        } else if (oldPwd != null && oldPwd.equals(newPwd)) {
            checkOk = false;
            getView().showToast("新密码不能与原密码相同");
        } else if (StringUtil.isEmpty(surePwd) || !surePwd.equals(newPwd)) {
            checkOk = false;
            getView().showToast("两次密码输入不一致");
        }
        return checkOk;
    }
}
