/*
 * Reads only resultStatus from an Alipay synchronous result string and ignores memo and result.
 */
package com.belvono.app.module.fund.bean;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果，形如 resultStatus={9000};memo={...};result={...}。
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // For null or empty input, resultStatus stays null.
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={")) {
                // The value runs from just after "resultStatus={" to the last "}". For example,
                // resultStatus={9000} gives "9000".
                resultStatus = item.substring("resultStatus={".length(), item.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
