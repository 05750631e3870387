package com.belvono.app.module.person.presenter;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenter;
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
public class SaleWechatPresenter implements BasePresenter {

    private ISaleWechatView view;

    public SaleWechatPresenter(ISaleWechatView view) {
        this.view = view;
    }

    public void sale(String wechat, int price) {
        HttpRequestManager.saleWechat(wechat, price, new ResultCallback(true));
    }

    public void offShelve() {
        HttpRequestManager.offShelveWechat(new ResultCallback(false));
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
        view = null;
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
            report(result != null && result.isOk(), result == null ? "操作失败，请重试" : result.msg);
        }

        @Override
        public void onFailed(int id, Call call, Exception e) {
            report(false, "操作失败，请重试");
        }

        private void report(boolean ok, String msg) {
            if (view == null) {
                return;
            }
            if (sale) {
                view.onSaleResult(ok, msg);
            } else {
                view.onOffShelveResult(ok, msg);
            }
        }
    }
}
