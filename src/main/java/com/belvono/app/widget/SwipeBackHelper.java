/*
 * Detects a rightward horizontal swipe in the touch stream a view feeds it and reports it to a
 * listener. Each event is added to a VelocityTracker that is obtained lazily. DOWN records the
 * start x, and each MOVE checks the distance travelled and the horizontal speed against
 * thresholds. UP releases the tracker so the next gesture starts fresh.
 */
package com.belvono.app.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.belvono.mq.tools.Logger;

public class SwipeBackHelper {
    /**
     * S_MIN is a speed in pixels per second and D_MIN a distance in pixels; both must be strictly
     * exceeded.
     */
    private static final int S_MIN = 500;
    private static final int D_MIN = 400;

    private VelocityTracker mVelocityTracker;
    private float xDown;
    private float xMove;

    private OnSwipedListener mOnSwipedListener;

    public SwipeBackHelper(OnSwipedListener mOnSwipedListener) {
        this.mOnSwipedListener = mOnSwipedListener;
    }

    public void initMotionEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    public void recycle() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public int getScrollVelocity() {
        int velocity = 0;
        if (mVelocityTracker != null) {
            // Units of 1000 give velocities in pixels per second.
            mVelocityTracker.computeCurrentVelocity(1000);
            velocity = (int) mVelocityTracker.getXVelocity();
            int yVelocity = (int) mVelocityTracker.getYVelocity();
            // A downward vertical speed above 200 px/s zeroes the result, so vertical drags are
            // not taken as swipes; upward speed is not checked.
            if (yVelocity > 200) {
                velocity = 0;
            }
        }
        return Math.abs(velocity);
    }

    public boolean handleOnTouchEvent(MotionEvent ev) {
        initMotionEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = ev.getX();
                int distanceX = (int) (xMove - xDown);
                int xSpeed = getScrollVelocity();
                Logger.d(distanceX + "                " + xSpeed);
                // Only rightward drags count, because distanceX must be positive: a start at x 50
                // and a move to 480 give 430 > 400, and then the speed must also exceed 500. The
                // listener's return value decides whether the event is consumed.
                if (distanceX > D_MIN && xSpeed > S_MIN && mOnSwipedListener != null) {
                    return mOnSwipedListener.onSwiped();
                }
                break;
            case MotionEvent.ACTION_UP:
                recycle();
                break;
        }
        return false;
    }

    public interface OnSwipedListener {
        boolean onSwiped();
    }
}
