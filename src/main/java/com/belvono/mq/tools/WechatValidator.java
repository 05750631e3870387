package com.belvono.mq.tools;

/**
 * WeChat ids: 6 to 20 letters, digits, "_" or "-", starting with a letter.
 */
public class WechatValidator {

    public static boolean isValid(String wechat) {
        return wechat != null && wechat.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}");
    }
}
