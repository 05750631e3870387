/*
 * Drawable that paints a string centred in a filled circle of a fixed colour; the constructor sets
 * its own square bounds from the text width, and draw reads those bounds to place both the circle
 * and the text.
 */
package com.belvono.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A number in a filled circle, sized to the number, for use in a line of text (ImageSpan).
 */
public class NumberDrawable extends Drawable {

    private final String mNumber;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberDrawable(String number) {
        mNumber = number;
        mCirclePaint.setColor(Color.parseColor("#CEA56E"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(28);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // ImageSpan draws with the bounds: the circle holds the number with room around it.
        int size = (int) (mTextPaint.measureText(mNumber) + mTextPaint.getTextSize());
        setBounds(0, 0, size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = getBounds().width() / 2f;
        canvas.drawCircle(getBounds().left + r, getBounds().top + r, r, mCirclePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The baseline is the centre minus half of ascent plus descent; ascent is negative, so
        // with ascent -26 and descent 7 the baseline sits 9.5 px below the centre.
        canvas.drawText(mNumber, getBounds().left + r, getBounds().top + r - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mCirclePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mCirclePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
