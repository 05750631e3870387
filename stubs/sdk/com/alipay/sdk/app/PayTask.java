// Stand-in for the Alipay SDK (not served; payment happens in the Alipay app and on its servers): pay answers cancelled (6001) unless a test's own call sets the next result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static String sNextResult;

    /** Test hook: the next pay returns this result, e.g. "resultStatus={9000};memo={};result={}"; later ones answer cancelled again. */
    public static synchronized void setNextResult(String result) {
        sNextResult = result;
    }

    private static synchronized String takeResult() {
        String result = sNextResult == null ? RESULT_CANCELLED : sNextResult;
        sNextResult = null;
        return result;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks briefly, as the real flow does while Alipay is in front; call it off the main thread. */
    public String pay(String orderInfo) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return takeResult();
    }
}
