/*
 * Image view that paints black beneath its image and asks its parent to lay out again each time a
 * drawable is set.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class AutoFitImageView extends AppCompatImageView {

    private boolean autoFit;

    public AutoFitImageView(Context context) {
        super(context);
    }

    public AutoFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // The new drawable can change this view's measured size, so the parent re-runs layout; the
        // null check covers a view that has no parent yet.
        if (getParent() != null) {
            getParent().requestLayout();
        }
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted first, so any area the image leaves uncovered stays black.
        canvas.drawColor(Color.BLACK);
        super.onDraw(canvas);
    }

}
