/*
 * Receives WeChat SDK callbacks for payments. Each intent the activity gets, at creation or later,
 * is handed to the SDK, which calls back onResp on this handler. A payment response becomes a
 * PaymentEvent on the default EventBus, plus a toast, and then the activity closes.
 */
package com.belvono.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.mq.tools.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("WXPayEntryActivity","onCreate");
        // The api field is set here before any later onNewIntent call uses it.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newly delivered intent when the running
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d("WXPayEntryActivity","onResp");
        // 5: pay response
        if (resp.getType() == 5) {
            // An errCode of 0 is the only success case, and any other code posts a failed
            // PaymentEvent.
            if (resp.errCode == 0)
            {
                EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_WECHAT, true));
                showSuccessToast("支付成功");
            }
            else
            {
                EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_WECHAT, false));
                showFailedToast("支付失败");
            }
            // The activity finishes only after a payment response, so other response types leave
            // it open.
            finish();

        }
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public int getContentViewId() {
        return 17367057;
    }

}
