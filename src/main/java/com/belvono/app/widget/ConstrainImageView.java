/*
 * Image view that is always square: ImageView measures as usual first, then the height is forced
 * to equal the measured width.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片：高度始终跟随宽度
 */
public class ConstrainImageView extends ImageView {

    public ConstrainImageView(Context context) {
        super(context);
    }

    public ConstrainImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstrainImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored here, so a fixed height given in the layout is overridden by
        // the width.
        setMeasuredDimension(width, width);
    }
}
