/*
 * Wraps CountDownTimer to count down whole seconds, forwarding each tick and the finish to an
 * optional listener.
 */
package com.belvono.app.utils;

import android.os.CountDownTimer;

public class CountdownHandler extends CountDownTimer
{
    public static final int SECOND = 1000;

    public interface OnCountdownListener
    {
        void onTick(int second);

        void onFinish();
    }

    private OnCountdownListener mOnCountdownListener;

    public CountdownHandler(int second, OnCountdownListener listener)
    {
        // Runs for second × 1000 ms and ticks every second; the int product overflows past about
        // 2,147,483 seconds.
        super(second * SECOND, SECOND);
        this.mOnCountdownListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        if (mOnCountdownListener != null)
        {
            // Truncates, so 4,999 ms left reports 4.
            int second = (int) (millisUntilFinished / SECOND);
            mOnCountdownListener.onTick(second);
        }
    }

    @Override
    public void onFinish()
    {
        if (mOnCountdownListener != null)
        {
            mOnCountdownListener.onFinish();
        }
    }
}
