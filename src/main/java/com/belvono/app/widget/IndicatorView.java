/*
 * Dot indicator for a ViewPager that draws one dot per page plus a selected dot which moves with
 * the current page. Attributes set the radius, gap, colors, a smooth flag and a style. Style 1
 * draws dots filled with innerColor, style 2 draws rings, style 3 draws a ring plus an inner fill,
 * and the selected dot is then drawn on top in fillColor. setViewPager reads the page count and
 * the current item. While attached to a window, the view follows page changes and adapter data
 * changes. offset, the selected dot's shift from the first dot, is updated on page selection, on
 * every scroll frame when smooth, and on state restore.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.app.R;

public class IndicatorView extends View{
    /**
     * Pixel defaults, used when the matching attribute is absent.
     */
    private float circleRadius = 10f;
    private float circleGap = 20;
    private Paint strokePaint;
    private Paint fillPaint;
    private int strokeColor;
    private int fillColor;
    private int innerColor;
    private float strokeWidth;
    /**
     * Radius of the selected dot in styles 2 and 3; with radius 10 and stroke 2.5 it is 10 - 1.25
     * = 8.75.
     */
    private float strokeRadius;
    /**
     * Three dots are drawn until a pager supplies its real page count.
     */
    private int count = 3;
    private float circleX;
    private ViewPager viewPager;
    private int currentPosition;
    private float offset;
    private int style = 2;//1实心，2空心，3嵌套
    /**
     * Chooses the pager callback that moves the selected dot: scroll frames when true, page
     * selection when false.
     */
    private boolean isSmooth;

    public IndicatorView(Context context) {
        this(context,null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        // Styleable indices: 0 stroke color, 1 fill color, 2 radius, 3 gap, 4 smooth, 5 style, 6
        // inner color.
        circleRadius = array.getDimension(2,circleRadius);
        circleGap = array.getDimension(3,circleGap);
        strokeColor = Color.LTGRAY;
        strokeColor = array.getColor(0,strokeColor);
        fillColor = Color.GREEN;
        fillColor = array.getColor(1,fillColor);
        isSmooth = array.getBoolean(4,isSmooth);
        style = array.getInt(5,style);
        // Defaults to 0, which as an ARGB color is fully transparent.
        innerColor = array.getInt(6,innerColor);
        // Stroke width always follows the radius at one quarter, for example radius 10 gives 2.5.
        strokeWidth = circleRadius/4f;
        strokeRadius = circleRadius - strokeWidth / 2;

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realWidth = measureWidth(widthMeasureSpec);
        int realHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(realWidth,realHeight);
    }

    private int measureHeight(int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Height is the diameter plus vertical padding plus two stroke widths, capped at the spec
        // size; radius 10 and stroke 2.5 with no padding give 25.
        int realHeight = (int) (circleRadius * 2 + getPaddingBottom() + getPaddingTop() + strokeWidth * 2);
        return Math.min(size,realHeight);
    }

    private int measureWidth(int widthMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // A pager with no pages makes the view zero pixels wide.
        if (count == 0){
            return 0;
        }else {
            // Example: 3 dots, radius 10, gap 20, stroke 2.5 and no padding give 60 + 40 + 5 =
            // 105.
            int realWidth = (int) (circleRadius * 2 * count + (count - 1) * circleGap + getPaddingLeft()
                    + getPaddingRight()+strokeWidth * 2);
            return Math.min(size, realWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background dots go first so that the selected dot is painted over them.
        drawDots(canvas);
        drawSelectedDot(canvas);
    }

    private void drawSelectedDot(Canvas canvas) {
        if (style == 2 || style == 3){
            // The centre of the first dot, moved half a stroke in the ringed styles to match
            // drawDots; offset then slides it to the current page.
            circleX = getPaddingLeft()+circleRadius + strokeWidth/2;
            float circleY = getPaddingTop() + circleRadius + strokeWidth/2;
            canvas.drawCircle(circleX+offset,circleY,strokeRadius,fillPaint);
        }else {
            // Style 1, and any other style value, draws the selected dot at full radius with no
            // stroke shift.
            circleX = getPaddingLeft()+circleRadius;
            float circleY = getPaddingTop() + circleRadius;
            canvas.drawCircle(circleX+offset,circleY,circleRadius,fillPaint);
        }

    }

    /**
     * strokePaint is shared, so each style resets its color, style and width before drawing; style
     * values other than 1 to 3 draw no background dots.
     */
    private void drawDots(Canvas canvas) {
        if (style == 2){
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            for (int i = 0; i < count; i++) {
                // Dots are spaced 2r + gap apart; for i = 2, r = 10, gap = 20 and stroke 2.5, cx =
                // 80 + 10 + 1.25 = 91.25.
                float cx = getPaddingLeft()+(circleRadius * 2 + circleGap) * i + circleRadius + strokeWidth/2;;
                float cy = getPaddingTop() + circleRadius + strokeWidth/2;
                canvas.drawCircle(cx,cy,circleRadius,strokePaint);
            }
        }else if (style == 1){
            strokePaint.setColor(innerColor);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(0);
            for (int i = 0; i < count; i++) {
                float cx = getPaddingLeft()+(circleRadius * 2 + circleGap) * i + circleRadius;
                float cy = getPaddingTop() + circleRadius;
                canvas.drawCircle(cx,cy,circleRadius,strokePaint);
            }
        }else if (style == 3){
            for (int i = 0; i < count; i++) {
                // In style 3 each ring is centred half a stroke right of and below its inner fill,
                // and both use circleRadius.
                float strokeX = getPaddingLeft()+(circleRadius * 2 + circleGap) * i + circleRadius + strokeWidth/2;;
                float strokeY = getPaddingTop() + circleRadius + strokeWidth/2;
                float fillX = getPaddingLeft()+(circleRadius * 2 + circleGap) * i + circleRadius;
                float fillY = getPaddingTop() + circleRadius;
                strokePaint.setColor(strokeColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(strokeX,strokeY,circleRadius,strokePaint);
                strokePaint.setColor(innerColor);
                strokePaint.setStyle(Paint.Style.FILL);
                strokePaint.setStrokeWidth(0);
                canvas.drawCircle(fillX,fillY,circleRadius,strokePaint);

            }
        }

    }

    public void setViewPager(ViewPager viewPager){
        // Can be called only once per view, and the pager must already have an adapter; listeners
        // are attached in onAttachedToWindow, not here.
        if (this.viewPager != null){
            throw new IllegalStateException("viewpager already set!");
        }
        this.viewPager = viewPager;
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter == null){
            throw new IllegalStateException("set adapter first!");
        }
        // The page count drives measureWidth and the drawing loops.
        this.count = adapter.getCount();
        this.currentPosition = this.viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow ties the pager and adapter
        // callbacks to the window lifetime.
        if (viewPager != null){
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null){
                adapter.registerDataSetObserver(dataObserver);
            }
            viewPager.addOnPageChangeListener(pageListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewPager != null){
            viewPager.removeOnPageChangeListener(pageListener);
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null){
                adapter.unregisterDataSetObserver(dataObserver);
            }
        }
    }

    ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener(){
        @Override
        public void onPageSelected(int position) {
            // Without smooth mode the dot jumps straight to the page once it is selected.
            if (!isSmooth){
                selectPage(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (isSmooth){
                // positionOffset runs from 0 to 1 as the pager scrolls towards the next page.
                scrollOffset(position,positionOffset);
            }
        }

    };

    DataSetObserver dataObserver = new DataSetObserver(){
        @Override
        public void onChanged() {
            if (viewPager != null){
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter != null){
                    // A new page count changes the measured width, so layout is requested as well
                    // as a redraw.
                    IndicatorView.this.count = viewPager.getAdapter().getCount();

                    currentPosition = viewPager.getCurrentItem();
                    requestLayout();
                    invalidate();
                }
            }

        }
    };

    /**
     * scrollOffset
     * @param position 当前page位置
     * @param positionOffset 滚动比例
     */
    private void scrollOffset(int position, float positionOffset) {
        currentPosition = position;
        // Example: gap 20 and radius 10 make a 40 px step, so position 1 with positionOffset 0.5
        // gives 60, halfway between dots 1 and 2.
        offset = (circleGap + 2 * circleRadius) * (position + positionOffset);
        invalidate();
    }

    private void selectPage(int position) {
        currentPosition = position;
        // Jumps a whole step per page; page 2 with a 40 px step gives an offset of 80.
        offset = (circleGap + 2 * circleRadius) * position;
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SaveState ss = new SaveState(superState);
        ss.position = currentPosition;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above.
        SaveState savedState = (SaveState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        // Only the position is saved, so offset is rebuilt from it; position 3 with a 40 px step
        // gives 120.
        offset = (circleGap + 2 * circleRadius) * currentPosition;
        invalidate();
    }

    /**
     * Parcelable state that stores only the current page position after the superclass fields.
     */
    private static class SaveState extends BaseSavedState{
        private int position;

        public SaveState(Parcel source) {
            super(source);
            // Read after super(source), in the same order that writeToParcel writes, superclass
            // fields first.
            this.position = source.readInt();
        }

        public SaveState(Parcelable superState) {
            super(superState);
        }

        /**
         * Parcelable requires this CREATOR to rebuild saved state; both callbacks delegate to
         * helper methods.
         */
        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel source) {
                return createState(source);
            }

            public SaveState createState(Parcel source) {
                return new SaveState(source);
            }

            @Override
            public SaveState[] newArray(int size) {
                return newStateArray(size);
            }

            public SaveState[] newStateArray(int size) {
                return new SaveState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
