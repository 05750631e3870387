/*
 * Checks that the feedback text is long enough, sends it through the provider with a progress
 * indicator, and reports the outcome to the view as a boolean. No toast is shown on success; the
 * view decides what to display.
 */
package com.belvono.app.module.setting.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.setting.contract.FeedbackContract;
import com.belvono.app.module.setting.provider.FeedbackDataProvider;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.StringUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class FeedbackPresenter extends BasePresenterImpl<FeedbackContract.View, FeedbackContract.DataProvider> implements FeedbackContract.Presenter {

    public FeedbackPresenter(FeedbackContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected FeedbackContract.DataProvider bindDataProvider() {
        return new FeedbackDataProvider();
    }

    @Override
    public void submitFeedback(String content) {
        if (checkInput(content)) {
            getView().showProgress("正在提交...");
            getDataProvider().submitFeedback(content, new DataCallback() {
                @Override
                public void onSuccess(int id, String body) {
                    // The reply is parsed before the checkNotNull guard, so parsing still runs
                    // after the guard would fail.
                    Result<Object> result = HSON.parse(body, new TypeToken<Result<Object>>() {
                    });
                    if (checkNotNull()) {
                        getView().onFeedbackCallback(result.isOk());
                        getView().hideProgress();
                    }
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    if (checkNotNull()) {
                        // The view hears false before the request hint is shown and the progress
                        // indicator is hidden.
                        getView().onFeedbackCallback(false);
                        showRequestHint(id);
                        getView().hideProgress();
                    }
                }
            });
        }
    }

    private boolean checkInput(String content) {
        boolean checkOk = true;
        // Fewer than 30 UTF-16 characters is rejected: 29 characters fails and 30 passes. This
        // toast uses the failure style, unlike the other checks in this package.
        if (StringUtil.isEmpty(content) || content.length() < 30) {
            checkOk = false;
            getView().showFailedToast("请输入至少30个字的意见反馈内容");
        }
        return checkOk;
    }
}
