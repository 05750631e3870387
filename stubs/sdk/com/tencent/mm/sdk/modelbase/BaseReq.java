// Stand-in for the WeChat open SDK (not served; payment happens in the WeChat app and on its servers): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
