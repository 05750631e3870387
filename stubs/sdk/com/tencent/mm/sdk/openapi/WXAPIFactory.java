// Stand-in for the WeChat open SDK (not served; payment happens in the WeChat app and on its servers): a payment answers cancelled (errCode -2), delivered to the app's .wxapi.WXPayEntryActivity as WeChat does, unless a test's own call sets the next answer.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Integer sNextPayResult;

    /** Test hook: the next payment answers with this errCode (0 paid, -1 failed, -2 cancelled); later ones answer -2 again. */
    public static synchronized void setNextPayResult(int errCode) {
        sNextPayResult = errCode;
    }

    private static synchronized int takePayResult() {
        int errCode = sNextPayResult == null ? -2 : sNextPayResult;
        sNextPayResult = null;
        return errCode;
    }

    /**
     * The appId argument is ignored in this stub, unlike the WeChat SDK, where the returned API is
     * tied to that app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    private static class WXApi implements IWXAPI {

        private final Context mContext;
        private String mAppId;

        WXApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // This stub always returns true, unlike the WeChat SDK, which returns false when
            // WeChat is not installed.
            mAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only a PayReq gets an answer here, unlike the WeChat SDK, which also sends sign-in
            // and share requests.
            if (!(req instanceof PayReq)) {
                return false;
            }
            int errCode = takePayResult();
            final Intent intent = new Intent();
            intent.setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_COMMAND_TYPE, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_ERR_STR, errCode == 0 ? "" : errCode == -2 ? "用户取消" : "支付失败");
            intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    mContext.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
