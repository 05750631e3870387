/*
 * Withdrawal outcome event holding only a success flag.
 */
package com.belvono.app.core.event;

public class WithdrawEvent
{
    public boolean isSuccess;

    public WithdrawEvent(boolean isSuccess)
    {
        this.isSuccess = isSuccess;
    }
}
