/*
 * Carries an order number, a payment number and an integer price together.
 */
package com.belvono.app.module.fund.bean;

public class MembershipResult {

    public String orderNo;
    public String payNo;
    public int price;
}
