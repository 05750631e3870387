/*
 * Wraps a single integer trade status, its only field.
 */
package com.belvono.app.module.fund.bean;

public class PayStatus {

    public int tradeStatus;
}
