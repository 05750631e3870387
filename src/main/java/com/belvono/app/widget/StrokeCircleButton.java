/*
 * Draws a button as a filled circle inside a ring, with the ring in strokeColor and the fill
 * switching between the normal and pressed colors as the user touches it. The constructor reads
 * the style attributes once and installs a touch listener that tracks the press state and performs
 * clicks itself. draw paints both circles before the Button's own content, so the text lands on
 * top. Measuring reuses the width spec for the height, which keeps the view square as the circle
 * geometry assumes.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.belvono.app.R;

public class StrokeCircleButton extends Button {
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL by the touch listener; drawBackgroundStroke
     * reads it to pick the fill color.
     */
    private boolean pressed;
    private int strokeColor, buttonNormalColor, buttonPressedColor;
    private Paint mPaint;
    private int strokeWidth;
    private int center;
    private int width;

    public StrokeCircleButton(Context context) {
        this(context, null);
    }

    public StrokeCircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeCircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.StrokeCircleButton);
        strokeColor = styles.getColor(R.styleable.StrokeCircleButton_strokeColor, Color.WHITE);
        // Defaults to 1 px when the attribute is absent; both fill colors default to 0, which is
        // fully transparent.
        strokeWidth = styles.getDimensionPixelSize(R.styleable.StrokeCircleButton_strokeWidth, 1);
        buttonNormalColor = styles.getColor(R.styleable.StrokeCircleButton_buttonNormalColor, 0);
        buttonPressedColor = styles.getColor(R.styleable.StrokeCircleButton_buttonPressedColor, 0);
        styles.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        // On UP the listener performs a click only if the release point lies within the measured
        // bounds and the view is enabled.
        super.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    pressed = false;
                    invalidate();

                    float x = event.getX();
                    float y = event.getY();

                    if (checkBounds(x, getMeasuredWidth()) && checkBounds(y, getMeasuredHeight()) && isEnabled()) {
                        performClick();
                    }

                    // A CANCEL copy of the UP event is fed to onTouchEvent so the Button's own
                    // press handling resets without a second click. Returning true on UP keeps the
                    // real UP from reaching onTouchEvent.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    onTouchEvent(cancel);
                    cancel.recycle();
                    result = true;

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressed = true;
                    invalidate();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    pressed = false;
                    invalidate();
                }
                return result;
            }

        });
    }

    /**
     * Both ends are inclusive: for a width of 200, x = 200 counts as inside and x = -1 does not.
     */
    private boolean checkBounds(float coordinate, int bound) {
        return coordinate >= 0 && coordinate <= bound;
    }

    @Override
    public void draw(Canvas canvas) {
        drawBackgroundStroke(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured with the width spec, so the view comes out square. This matches
        // drawBackgroundStroke, which uses width/2 for both center coordinates.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void drawBackgroundStroke(Canvas canvas) {
        width = getMeasuredWidth();
        center = width / 2;
        //draw the outer circle as a border
        mPaint.setColor(strokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        // The radius is inset by half the stroke so the ring stays inside the view: width 100 and
        // stroke 4 give center 50, radius 48, and a stroke spanning 46 to 50.
        canvas.drawCircle(center, center, center - (strokeWidth / 2), mPaint);
        //now draw the inner circle with specific color
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);

        int color = pressed ? buttonPressedColor : buttonNormalColor;
        mPaint.setColor(color);

        // The fill radius center - strokeWidth meets the ring's inner edge: 50 - 4 = 46 in the
        // example above.
        canvas.drawCircle(center, center, center - strokeWidth, mPaint);

    }
}
