/*
 * Sends both requests straight to HttpRequestManager and routes each answer through one
 * ResultCallback, whose sale flag picks the view method; the bound data provider is never used.
 * Parse failures and network errors both end as a failed result with a fixed retry message.
 */
package com.belvono.app.module.person.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.person.view.sale.ISaleWechatView;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

/**
 * Puts the user's WeChat number on sale at a price (fen) and takes it off; the view hears the
 * server's message either way.
 */
public class SaleWechatPresenter extends BasePresenterImpl<ISaleWechatView, BaseDataProvider> {

    public SaleWechatPresenter(ISaleWechatView view) {
        super(view);
    }

    @NonNull
    @Override
    protected BaseDataProvider bindDataProvider() {
        // An empty provider meets the @NonNull contract, since no request here goes through it.
        return new BaseDataProvider() {
        };
    }

    public void sale(String wechat, int price) {
        HttpRequestManager.saleWechat(wechat, price, new ResultCallback(true));
    }

    public void offShelve() {
        HttpRequestManager.offShelveWechat(new ResultCallback(false));
    }

    private class ResultCallback implements DataCallback {
        private final boolean sale;

        ResultCallback(boolean sale) {
            this.sale = sale;
        }

        @Override
        public void onSuccess(int id, String body) {
            Result<Object> result = HSON.parse(body, new TypeToken<Result<Object>>() {
            });
            // Success needs a parsed, ok result. A parsed failure still shows the server's msg,
            // while an unparsable body falls back to the fixed message.
            report(result != null && result.isOk(), result == null ? "操作失败，请重试" : result.msg);
        }

        @Override
        public void onFailed(int id, Call call, Exception e) {
            report(false, "操作失败，请重试");
        }

        private void report(boolean ok, String msg) {
            // Drops the outcome when checkNotNull() returns false, so getView() is not called
            // then.
            if (!checkNotNull()) {
                return;
            }
            if (sale) {
                getView().onSaleResult(ok, msg);
            } else {
                getView().onOffShelveResult(ok, msg);
            }
        }
    }
}
