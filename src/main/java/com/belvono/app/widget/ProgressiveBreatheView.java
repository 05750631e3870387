/*
 * Draws a row of filled triangular bars in white, plus a white circle centred on the view's
 * top-left corner. The constructor reads sizes and the bar count from XML attributes, and
 * onMeasure turns them into a fixed width. onSizeChanged builds one BreatheBar per bar at the
 * current height, and draw turns each bar into a triangle path. Orientation 0 draws the bars at
 * the paint's current alpha, rotated half a turn so they point left; any other value draws them
 * unrotated, pointing right, at each bar's own alpha.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.app.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressiveBreatheView extends View {

    private Paint paint;
    private Path path;
    private List<BreatheBar> bars;

    /**
     * Only 0 picks the rotated branch in draw; every other value picks the per-bar alpha branch.
     */
    private int orientation = 0;
    private int barCount = 3;
    private int barWidth = 18;
    private int strokeWidth = 3;
    private int barSpacing = 8;

    public ProgressiveBreatheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressiveBreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = null;
        try {
            // Attributes are read by their position in the styleable array; an absent attribute
            // keeps the field's initial value.
            ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressiveBreatheView, defStyleAttr, 0);
            orientation = ta.getInt(0, 0); //default 0.
            barWidth = ta.getDimensionPixelSize(2, barWidth); //default 18px.
            strokeWidth = ta.getDimensionPixelSize(3, strokeWidth); //default 3px.
            barSpacing = ta.getDimensionPixelSize(4, barSpacing); //default 8px.
            barCount = ta.getInt(1, barCount); //default 3 bars.

        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        // One paint is shared by the circle and every bar; with FILL style the stroke width does
        // not change how the paths are painted, though it still counts in onMeasure.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        bars = new ArrayList<>();
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width ignores the parent's width spec and is built from the attributes: with the
        // defaults it is 3 * (18 + 3) + 2 * 8 = 79 px; height is the parent's spec size whatever
        // its mode.
        setMeasuredDimension(barCount * (barWidth + strokeWidth) + (barCount - 1) * barSpacing, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // draw reads bars by index up to barCount, so the list is rebuilt on each size change with
        // exactly barCount bars at the new height.
        bars.clear();
        for (int i = 0; i < barCount; i++) {
            BreatheBar breatheBar = new BreatheBar();
            breatheBar.setHeight(h);
            breatheBar.setWidth(barWidth);
            bars.add(breatheBar);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The circle is centred at (0, 0), so only its lower-right quarter falls inside the view;
        // with a width of 79 the radius is 39.
        int circleRadius = getMeasuredWidth() / 2;
        canvas.drawCircle(0, 0, circleRadius, paint);
        if (orientation == 0) {
            // save and restore keep the rotation to the bars, so later drawing on this canvas is
            // not turned.
            canvas.save();
            // Rotation is about the view centre, so the bars stay inside the view.
            canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
            for (int i = 0; i < barCount; i++) {
                BreatheBar bar = bars.get(i);
                // Bars step by width plus spacing: with 18 and 8 they start at x = 0, 26 and 52.
                // Each triangle runs from (startX, 0) to (endX, h / 2) and back to (startX, h).
                int startX = (bar.width + barSpacing) * i;
                int endX = startX + bar.width;
                int controlY = bar.height / 2;
                path.reset();
                path.moveTo(startX, 0);
                path.lineTo(endX, controlY);
                path.lineTo(startX, bar.height);
                canvas.drawPath(path, paint);
            }
            canvas.restore();
        } else {
            for (int i = 0; i < barCount; i++) {
                BreatheBar bar = bars.get(i);
                int startX = (bar.width + barSpacing) * i;
                int endX = startX + bar.width;
                int controlY = bar.height / 2;
                // Alpha is set on the shared paint and reset to opaque after the bars.
                paint.setAlpha(bar.alpha);
                path.reset();
                path.moveTo(startX, 0);
                path.lineTo(endX, controlY);
                path.lineTo(startX, bar.height);
                canvas.drawPath(path, paint);
            }
            paint.setAlpha(255);

        }
    }

    static class BreatheBar {

        /**
         * Starts at 122 of 255, and nothing in this class changes it; it is read only in draw's
         * non-zero orientation branch.
         */
        private int alpha = 122;
        private int width = 0;
        int height = 0;

        public BreatheBar() {

        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
