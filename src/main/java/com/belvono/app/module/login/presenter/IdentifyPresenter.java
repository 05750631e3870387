/*
 * Asks the server for the identity-check price and submits an identity-check request, both through
 * IdentifyDataProvider. Each JSON answer is parsed with HSON into a Result, and the outcome is
 * passed to IdentifyView. The view is touched only after checkNotNull() passes, because answers
 * arrive some time after the request was made. submitAuth shows a progress indicator before
 * sending, and both of its callbacks hide it again.
 */
package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.login.bean.UserAuthDTO;
import com.belvono.app.module.login.contract.IdentifyContract;
import com.belvono.app.module.login.provider.IdentifyDataProvider;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class IdentifyPresenter extends BasePresenterImpl<IdentifyContract.IdentifyView, IdentifyContract.DataProvider>
        implements IdentifyContract.Presenter {

    public IdentifyPresenter(IdentifyContract.IdentifyView view) {
        super(view);
    }

    @NonNull
    @Override
    protected IdentifyContract.DataProvider bindDataProvider() {
        return new IdentifyDataProvider();
    }

    /**
     * A failed request, an unparseable body and a result that is not ok all end the same way: the
     * view gets a null price. So the view has one case to handle when no price is known.
     */
    @Override
    public void loadPrice() {
        getDataProvider().queryAuthPrice(new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<String> result = HSON.parse(body, new TypeToken<Result<String>>() {
                });
                if (checkNotNull()) {
                    getView().showPrice(result != null && result.isOk() ? result.data : null);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().showPrice(null);
                }
            }
        });
    }

    /**
     * The server opens an identity-check order; the view takes it to payment.
     */
    @Override
    public void submitAuth() {
        getView().showProgress("正在提交...");
        getDataProvider().submitAuth(new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<UserAuthDTO> result = HSON.parse(body, new TypeToken<Result<UserAuthDTO>>() {
                });
                if (checkNotNull()) {
                    // The progress is hidden before the branch, so the indicator opened in
                    // submitAuth closes whether the server accepts the request or refuses it.
                    getView().hideProgress();
                    if (result != null && result.isOk()) {
                        getView().onAuthSuccess(result.data);
                    } else {
                        // A null result means the body could not be parsed, so the fixed failure
                        // text is shown; otherwise the server's own msg explains the refusal.
                        getView().showFailedToast(result == null ? "提交失败" : result.msg);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().hideProgress();
                    // On a transport failure the request id goes to showRequestHint to choose the
                    // message.
                    showRequestHint(id);
                }
            }
        });
    }
}
