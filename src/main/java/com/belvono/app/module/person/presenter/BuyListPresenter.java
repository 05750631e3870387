package com.belvono.app.module.person.presenter;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.person.BuyListFragment;
import com.belvono.app.module.person.bean.Buyerbean;
import com.belvono.app.module.person.bean.WechatOrderResult;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

/**
 * Asks for the WeChat numbers the user bought and hands the list and its counts to the fragment.
 */
public class BuyListPresenter implements BasePresenter {

    private BuyListFragment view;

    public BuyListPresenter(BuyListFragment view) {
        this.view = view;
    }

    /**
     * 0: the numbers the user bought; 1: who bought the user's number.
     */
    protected int orderType() {
        return 0;
    }

    public RequestBuilder request(boolean confirmed) {
        return HttpRequestManager.queryWechatOrders(orderType(), confirmed);
    }

    /**
     * The list inside the server's answer; the counts go to the view on the way.
     */
    public Result<List<Buyerbean>> parse(String body) {
        Result<WechatOrderResult> result = HSON.parse(body, new TypeToken<Result<WechatOrderResult>>() {
        });
        Result<List<Buyerbean>> list = new Result<>();
        if (result != null) {
            list.code = result.code;
            list.msg = result.msg;
            list.success = result.success;
            if (result.isOk() && result.data != null) {
                list.data = result.data.data;
                if (view != null) {
                    view.showCounts(result.data.beforeConfirmCount, result.data.confirmCount);
                }
            }
        }
        return list;
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
        view = null;
    }
}
