/*
 * Holds a WeChat Pay order answer; the values used to start the payment are in credentia.
 */
package com.belvono.app.module.fund.bean;

/**
 * 微信支付下单结果，credentia 中是调起微信支付所需的参数。
 */
public class WechatPayInfo {

    public CredentiaBean credentia;

    public static class CredentiaBean {
        public String partnerid;
        public String prepayid;
        public String package_value;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
