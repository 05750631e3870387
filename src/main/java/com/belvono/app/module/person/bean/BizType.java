package com.belvono.app.module.person.bean;

/**
 * Plain holder of a transaction type code and its amount.
 */
public class BizType {
    public int bizType;         //   5：充值JBI 10：提现JBI 15：JBI转换 20：礼物JBI

    public int value;           //   交易金额JBI
}
