/*
 * Holds a WeChat purchase result as an integer amount plus a payment number.
 */
package com.belvono.app.module.person.bean;

public class BuyWechatResult {

    public int money;

    public String payNo;
}
