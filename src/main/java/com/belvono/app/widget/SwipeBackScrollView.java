/*
 * A NestedScrollView that offers each touch event to a SwipeBackHelper first and falls back to
 * normal scrolling. bind must run before any touch, because onTouchEvent uses the helper without a
 * check.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeBackScrollView extends NestedScrollView {
    private SwipeBackHelper mHelper;

    public SwipeBackScrollView(Context context) {
        super(context);
    }

    public SwipeBackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeBackScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(SwipeBackHelper.OnSwipedListener listener) {
        mHelper = new SwipeBackHelper(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A true result from the swipe listener stops the scroll view from handling that event;
        // false lets nested scrolling proceed.
        if (mHelper.handleOnTouchEvent(e)) {
            return true;
        } else {
            return super.onTouchEvent(e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Plain pass-through, so swipe detection depends only on the events delivered to
        // onTouchEvent.
        return super.onInterceptTouchEvent(e);
    }
}
