/*
 * Payment outcome event: the channel as one of the PAY_WAY codes below, and whether payment
 * succeeded.
 */
package com.belvono.app.core.event;

public class PaymentEvent
{
    public int payWay;
    public boolean isSuccess;

    public PaymentEvent(int payWay, boolean isSuccess)
    {
        this.payWay = payWay;
        this.isSuccess = isSuccess;
    }

    /**
     * Channel codes run 0 to 2, but the constructor accepts any int unchanged.
     */
    public static final int PAY_WAY_FUND = 0;

    public static final int PAY_WAY_ALIPAY = 1;

    public static final int PAY_WAY_WECHAT = 2;
}
