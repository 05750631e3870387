// Stand-in for the WeChat open SDK (not served; payment happens in the WeChat app and on its servers): the answer to a payment request (type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;

    @Override
    public int getType() {
        return 5;
    }
}
