// Stand-in for the WeChat open SDK (not served; payment happens in the WeChat app and on its servers): WeChat's answer to a request; errCode 0 is success, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
