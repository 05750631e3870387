package com.belvono.app.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods is called
 * when wheel scrolling started and finished appropriately.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * Callback method to be invoked when scrolling finished
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
