package com.belvono.app.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.Px;

/**
 * 圆角按钮Drawable，调用构造函数传递ColorStateList
 *
 */
public class RoundDrawable extends Drawable {

    /** 背景及描边颜色随按钮状态改变 */
    private ColorStateList backgroundColor;
    private ColorStateList strokeColor;
    /** 画笔，用于Canvas绘制
     * mBackgroundPaint: 背景画笔
     * mStrokePaint: 描边画笔
     * */
    private Paint mBackgroundPaint, mStrokePaint;
    /** 按钮宽度 */
    private int btnWidth;
    /** 按钮高度 */
    private int btnHeight;
    /** 描边宽度 */
    private int strokeWidth;
    /** 拐角弧度因子，相对于按钮高度 */
    private float cornerRatio = 0.5f;
    /**绘制的矩形*/
    private RectF mRect = new RectF();

    /**
     * @param normalColor       按钮状态为 normal 时的背景颜色
     * @param pressedColor      按钮状态为 press 时的背景颜色
     * @param strokeColorNormal 按钮状态为 normal 时的描边颜色
     * @param strokeColorPressed 按钮状态为 pressed 时的描边颜色
     * @param strokeWidth        描边宽度，单位为像素
     */
    public RoundDrawable(@ColorInt int normalColor, @ColorInt int pressedColor,
                         @ColorInt int strokeColorNormal, @ColorInt int strokeColorPressed, @Px int strokeWidth) {
        // This is in pixels. A value of 0 draws no stroke and lets the fill follow the
        // button state (see draw).
        this.strokeWidth = strokeWidth;
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mStrokePaint.setStrokeWidth(strokeWidth);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // The disabled colour is the normal colour at alpha 0x66, for example 0xFFE8C28E becomes
        // 0x66E8C28E.
        strokeColor = createColorStateList(strokeColorNormal, strokeColorPressed, addAlphaToRGB(strokeColorNormal, 0x66));
        // The state is empty before setState, so the empty-set entry (the normal colour) matches.
        // The fallback is used only if nothing matches.
        mStrokePaint.setColor(strokeColor.getColorForState(getState(), Color.rgb(232, 194, 142)));

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        backgroundColor = createColorStateList(normalColor, pressedColor, addAlphaToRGB(normalColor, 0x66));
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        /**设置是否有选择器的参数，有就会随着状态改变而修改颜色，没有就是默认*/
        mBackgroundPaint.setColor(backgroundColor.getColorForState(getState(), Color.rgb(232, 194, 142)));
    }

    /**
     * 默认的按钮样式
     */
    public RoundDrawable() {
        // There is no stroke, so the fill follows state, and a pressed button draws a transparent
        // background.
        this(Color.rgb(232, 194, 142), Color.TRANSPARENT, Color.rgb(232, 194, 142), Color.rgb(206, 165, 110), 0);
    }

    /**
     * 创建ColorStateList
     *
     * @param normalColor  按钮状态为 normal 时的颜色
     * @param pressedColor 按钮状态为 press 时的颜色
     * @param unableColor  按钮状态为 unable 时的颜色
     */
    private ColorStateList createColorStateList(@ColorInt int normalColor, @ColorInt int pressedColor, @ColorInt int unableColor) {
        // Entries are checked first to last and the first match wins, so pressed must come before
        // plain enabled. The unable colour applies only when the button is disabled, not focused,
        // and the window is focused; otherwise the empty entry gives the normal colour.
        int[] colors = new int[]{pressedColor, normalColor,
                normalColor, normalColor, unableColor, normalColor};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * The incoming alpha byte is discarded and only the RGB is kept, for example (0xFFE8C28E,
     * 0x66) gives 0x66E8C28E.
     */
    public static int addAlphaToRGB(int color, int alpha) {
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0x00ff00) >> 8;
        int blue = (color & 0x0000ff);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void draw(Canvas canvas) {
        // A stroke is drawn centred on its path, so insetting by half its width keeps it inside
        // the bounds. For a width of 4 on 100x40 this gives a rect of (2,2,98,38) with radius 18.
        mRect.left = strokeWidth*cornerRatio;
        mRect.top = strokeWidth*cornerRatio;
        mRect.right = btnWidth - strokeWidth*cornerRatio;
        mRect.bottom = btnHeight - strokeWidth*cornerRatio;
        /*draw the stroke rect*/
        if (strokeWidth > 0) {
            canvas.drawRoundRect(mRect, (float) mRect.height()*cornerRatio, (float) mRect.height()*cornerRatio, mStrokePaint);
        }
        // The fill is inset by the full stroke width so it sits inside the stroke: (4,4,96,36)
        // with radius 16 in the same example.
        mRect.left = strokeWidth;
        mRect.top = strokeWidth;
        mRect.right = btnWidth - strokeWidth;
        mRect.bottom = btnHeight - strokeWidth;
        if (strokeWidth == 0) {
            canvas.drawRoundRect(mRect, (float) mRect.height()*cornerRatio,
                    (float) mRect.height()*cornerRatio, mBackgroundPaint);
        } else {
            // With a stroke, the fill is reset to the default colour on every draw, so only the
            // stroke shows the state. setColor also resets the paint alpha, which overrides
            // setAlpha for the fill.
            int color = backgroundColor.getDefaultColor();
            mBackgroundPaint.setColor(color);
            canvas.drawRoundRect(mRect, (float) mRect.height() * cornerRatio, (float) mRect.height()
                    *cornerRatio, mBackgroundPaint);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The fallback 0 is never reached, because the empty-set entry matches every state.
        int strokeColor = this.strokeColor.getColorForState(state, 0);
        int backgroundColor = this.backgroundColor.getColorForState(state, 0);
        final boolean changed1 = mStrokePaint.getColor() != strokeColor;
        final boolean changed2 = mBackgroundPaint.getColor() != backgroundColor;
        // Returning true makes the drawable redraw with the new colours.
        if (changed1 || changed2) {
            mStrokePaint.setColor(strokeColor);
            mBackgroundPaint.setColor(backgroundColor);
            return true;
        }
        return super.onStateChange(state);
    }

    /**
     * Returns true if the state of this Drawable changes its visual
     * representation when the specified state matched.
     *
     * @return Boolean indicating whether this drawable changes its appearance
     * based on state.
     * @see #setState(int[])
     */
    @Override
    public boolean isStateful() {
        // Both colour lists are built from the same six state sets, so checking the background
        // list alone gives the same answer.
        return backgroundColor.isStateful();
    }

    /**
     * Return an optimized representation of this {@link Drawable} subclass
     * for drawing to the screen.
     *
     * @see Drawable
     */
    @Nullable
    @Override
    public ConstantState getConstantState() {
        return super.getConstantState();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Only the size is cached, and draw starts at 0,0, so the left and top offsets are
        // ignored.
        super.setBounds(left, top, right, bottom);
        btnHeight = bottom - top;
        btnWidth = right - left;
    }
    /**
     * Specify an alpha value for the drawable. 0 means fully transparent, and
     * 255 means fully opaque.
     *
     * @param alpha [0...255]
     */
    @Override
    public void setAlpha(int alpha) {
        mBackgroundPaint.setAlpha(alpha);
        mStrokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    /**
     * Specify an optional color filter for the drawable.
     *
     * <p>If a Drawable has a ColorFilter, each output pixel of the Drawable's
     * drawing contents will be modified by the color filter before it is
     * blended onto the render target of a Canvas.</p>
     *
     * <p>Pass {@code null} to remove any existing color filter.</p>
     *
     * @param colorFilter The color filter to apply, or {@code null} to remove the
     *                    existing color filter
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBackgroundPaint.setColorFilter(colorFilter);
        mStrokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Return the opacity/transparency of this Drawable.  The returned value is
     * one of the format constants in {@link android.graphics.PixelFormat}.
     *
     * @see android.graphics.PixelFormat
     */
    @Override
    public int getOpacity() {
        // Translucent, because the disabled and transparent colours have alpha below 255.
        return PixelFormat.TRANSLUCENT;
    }
}
