/*
 * A TextView that still runs the normal touch handling on every event, but can report its own flag
 * instead of the normal result. While consumeTouchEnabled is true, onTouchEvent returns
 * touchConsumed. It also always tells callers of hasFocusable that it holds no focusable content.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends TextView {
    boolean consumeTouchEnabled = true;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    boolean touchConsumed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is cleared before each event, so a value left from an earlier event is never
        // reported for this one.
        touchConsumed = false;
        boolean superConsume = super.onTouchEvent(event);
        if (consumeTouchEnabled) {
            return touchConsumed;
        } else {
            return superConsume;
        }
    }

    @Override
    public boolean hasFocusable() {
        // Returns false whatever focus settings the TextView itself has.
        return false;
    }
}
