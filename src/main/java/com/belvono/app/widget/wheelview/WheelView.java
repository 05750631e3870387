/*
 * Draws a vertical picker whose rows come from a WheelViewAdapter, with the current item centered
 * between two lines and mScrollingOffset shifting every row while it moves. Finger drags call
 * doScroll directly; on release, fling or justify starts mScroller, and computeScroll turns its
 * position changes into doScroll calls. doScroll folds the offset into changes of the current
 * item, which notify change listeners. A finished fling is followed by justify, and a finished
 * justify zeroes the offset and calls finishScrolling, so scrolling listeners see one start and
 * one end per gesture.
 */
package com.belvono.app.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.belvono.app.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.belvono.app.widget.wheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件：条目文字直接画在 Canvas 上，中间一行为当前选中项。
 * 手指拖动滚动，松手后按速度惯性滚动，最后对齐到最近的一行。
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Duration in milliseconds of both the snap to the nearest row and the animated scroll after a
     * tap.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean mCyclic = false;

    /**
     * 当前选中项相对中线的偏移（像素），向下为正
     */
    private int mScrollingOffset;
    /**
     * True from startScrolling until finishScrolling, so each gesture sends exactly one start and
     * one end notice.
     */
    private boolean mScrollingPerformed;
    /**
     * Tells computeScroll whether the scroller run that just ended was the snap, after which
     * scrolling is over, or a fling or tap scroll, which still needs a snap.
     */
    private boolean mJustifying;

    private final Scroller mScroller;
    /**
     * The scroller reports absolute positions starting at 0 for each run, so this keeps the last
     * one and only the difference is passed to doScroll.
     */
    private int mLastScrollY;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    private float mDownY;
    /**
     * Set once a drag passes the touch slop, or when a touch interrupts a fling. On release it
     * chooses between fling or snap and treating the touch as a tap.
     */
    private boolean mTouchMoved;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    private final Paint mCenterPaint;
    private final Paint mItemPaint;
    private final Paint mLinePaint;
    private final int mDefaultItemHeight;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /**
     * Keeps the current item inside the new item range whenever the adapter's data changes, then
     * redraws.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fixCurrentItem();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            fixCurrentItem();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mDefaultItemHeight = dp2px(DEFAULT_ITEM_HEIGHT_DP);

        mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(0xFF333333);
        mCenterPaint.setTextSize(sp2px(18));

        mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mItemPaint.setTextAlign(Paint.Align.CENTER);
        mItemPaint.setColor(0xFF999999);
        mItemPaint.setTextSize(sp2px(16));

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(Math.max(1, dp2px(1) / 2f));
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- adapter / items

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    /**
     * Unregisters from the old adapter so its data changes no longer reach this view. Any running
     * animation and offset are dropped, so the new rows are drawn exactly centered.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        mScroller.forceFinished(true);
        mScrollingOffset = 0;
        fixCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * 当前项超出新数据范围时收回到范围内（循环模式取模）
     */
    private void fixCurrentItem() {
        int count = getItemsCount();
        // With no items the stored index is kept as it is, so an index set before the adapter
        // arrives is corrected later.
        if (count <= 0) {
            return;
        }
        if (mCurrentItem < 0 || mCurrentItem >= count) {
            if (mCyclic) {
                // Java's % can be negative, so count is added before taking the remainder again.
                // For count 5 and item -1: (-1 % 5 + 5) % 5 = 4.
                mCurrentItem = ((mCurrentItem % count) + count) % count;
            } else {
                mCurrentItem = Math.max(0, Math.min(mCurrentItem, count - 1));
            }
        }
    }

    private CharSequence getItemText(int index) {
        if (mViewAdapter instanceof AbstractWheelTextAdapter) {
            return ((AbstractWheelTextAdapter) mViewAdapter).getItemText(index);
        }
        // Adapters that are not text adapters are asked for a view with no recycled view and no
        // parent each time. Views that are not TextViews give null, and those rows are skipped in
        // measuring and drawing. Callers only come here after checking that the count is above
        // zero.
        View view = mViewAdapter.getItem(index, null, null);
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        return null;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 设置当前项。还没有适配器时先记下，设置适配器后再校正到有效范围。
     */
    public void setCurrentItem(int index) {
        // Stops any animation and clears the offset so the new item lands exactly on the center
        // line. Listeners hear about it only if the index really changes.
        mScroller.forceFinished(true);
        mScrollingOffset = 0;
        int count = getItemsCount();
        if (count > 0) {
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        // Listeners are told only about real changes, and they get the old value and the new one.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, mCurrentItem);
        }
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setVisibleItems(int count) {
        // At least 1, because getItemHeight divides the content height by this value.
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        // Only an index outside the range is corrected, so switching modes usually keeps the
        // current item.
        fixCurrentItem();
        invalidate();
    }

    // ---------------------------------------------------------------- listeners

    public void addChangingListener(OnWheelChangedListener listener) {
        // No duplicate check here, so a listener added twice is called twice.
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        // The dialogs add their listener again whenever they swap the adapter; one registration
        // is enough.
        if (!scrollingListeners.contains(listener)) {
            scrollingListeners.add(listener);
        }
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    // ---------------------------------------------------------------- measure / draw

    private int getItemHeight() {
        // Content height divided into equal rows, for example 200 px with 5 visible rows gives 40
        // px. Before layout the height is 0, so the 40dp default is used.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            return Math.max(1, height / mVisibleItems);
        }
        return mDefaultItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            float maxText = 0;
            int count = getItemsCount();
            // Sizes the width to the widest of at most the first 200 item texts, measured with the
            // larger center paint, plus 32dp of margin.
            for (int i = 0; i < count && i < 200; i++) {
                CharSequence text = getItemText(i);
                if (text != null) {
                    maxText = Math.max(maxText, mCenterPaint.measureText(text.toString()));
                }
            }
            width = (int) maxText + dp2px(32) + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // With no exact height, the view asks for the default row height times the number of
            // visible rows, plus padding.
            height = mDefaultItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        // Vertical middle of the content area. Both the selection lines and the tap-to-row mapping
        // are measured from it.
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // 选中行上下两条分隔线
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, mLinePaint);

        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        // Draws one extra row beyond each visible edge so rows sliding in during a scroll are
        // already painted. With 5 visible rows, half is 3 and rows -3 to 3 are drawn.
        int half = mVisibleItems / 2 + 1;
        canvas.save();
        // The extra rows would otherwise paint over the padding, so drawing is clipped to the
        // content area.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = getItemText(index);
            if (text == null) {
                continue;
            }
            // Every row is shifted by the same offset, which moves the whole wheel smoothly
            // between row changes.
            float itemCenter = centerY + i * itemHeight + mScrollingOffset;
            float distance = Math.abs(itemCenter - centerY);
            // The row within half a row height of the center uses the larger, darker paint, so the
            // highlight moves on at the same half-row point where doScroll changes the current
            // item.
            Paint paint = distance < itemHeight / 2f ? mCenterPaint : mItemPaint;
            // Rows fade out towards the top and bottom edges.
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (half + 0.5f))));
            // With itemHeight 40 and half 3 the fade spans 140 px. A row 40 px away gets (int)(255
            // * 0.714) = 182, and alpha never drops below 255 * 0.2 = 51.
            paint.setAlpha(alpha);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline by the midpoint of ascent and descent so the glyphs are centered
            // on itemCenter rather than sitting on it.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text.toString(), centerX, baseline, paint);
        }
        // The paints are fields reused by later frames and measuring, so they are made fully
        // opaque again after the loop.
        mCenterPaint.setAlpha(255);
        mItemPaint.setAlpha(255);
        canvas.restore();
    }

    // ---------------------------------------------------------------- scrolling

    /**
     * 按 delta 像素滚动，偏移超过半行时切换当前项；非循环时两端最多拉出半行
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int half = itemHeight / 2;
        // A positive delta moves the rows down, so the previous item comes toward the center. With
        // itemHeight 40 and offset 0, a delta of +50 moves one item back and leaves the offset at
        // 10.
        mScrollingOffset += delta;
        int index = mCurrentItem;
        while (mScrollingOffset > half) {
            // When not cyclic, stops at the first or last item instead of leaving the valid range.
            if (!mCyclic && index <= 0) {
                break;
            }
            index = mCyclic ? (index - 1 + count) % count : index - 1;
            mScrollingOffset -= itemHeight;
        }
        while (mScrollingOffset < -half) {
            if (!mCyclic && index >= count - 1) {
                break;
            }
            index = mCyclic ? (index + 1) % count : index + 1;
            mScrollingOffset += itemHeight;
        }
        if (!mCyclic) {
            // At either end the offset is held to half a row, so the wheel can be pulled past its
            // end by at most half an item.
            if (index <= 0 && mScrollingOffset > half) {
                mScrollingOffset = half;
            }
            if (index >= count - 1 && mScrollingOffset < -half) {
                mScrollingOffset = -half;
            }
        }
        // Listeners are told once, with the final index, even when one delta crosses several rows.
        changeCurrentItem(index);
        invalidate();
    }

    /**
     * Safe to call repeatedly; only the first call of a gesture notifies listeners.
     */
    private void startScrolling() {
        if (!mScrollingPerformed) {
            mScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    private void finishScrolling() {
        mJustifying = false;
        if (mScrollingPerformed) {
            mScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    /**
     * 对齐到最近的一行，已对齐则结束本次滚动
     */
    private void justify() {
        if (mScrollingOffset != 0) {
            mJustifying = true;
            mLastScrollY = 0;
            // Scrolls by the negated offset, so the deltas fed through computeScroll and doScroll
            // bring the offset back to 0.
            mScroller.startScroll(0, 0, 0, -mScrollingOffset, JUSTIFY_DURATION);
            invalidate();
        } else {
            // Already aligned, so the gesture ends right away without an animation.
            finishScrolling();
        }
    }

    private void fling(int velocityY) {
        int itemHeight = getItemHeight();
        int minY;
        int maxY;
        if (mCyclic) {
            minY = -0x7FFFFFF;
            maxY = 0x7FFFFFF;
        } else {
            int count = getItemsCount();
            // Limits the fling to the distance to the first and last items. With current 3,
            // itemHeight 40, offset 10 and 10 items: maxY = 110 and minY = -(6 * 40 + 10) = -250.
            // In cyclic mode very large bounds are used instead.
            maxY = mCurrentItem * itemHeight - mScrollingOffset;
            minY = -((count - 1 - mCurrentItem) * itemHeight + mScrollingOffset);
        }
        mJustifying = false;
        mLastScrollY = 0;
        mScroller.fling(0, 0, 0, velocityY, 0, 0, minY, maxY);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing. Each step turns the scroller's new position into a delta for
        // doScroll.
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int delta = y - mLastScrollY;
            mLastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (mScroller.isFinished()) {
                // The snap has ended, so any pixel left over from integer rounding is dropped and
                // the gesture finishes. A finished fling or tap scroll is followed by a snap.
                if (mJustifying) {
                    mScrollingOffset = 0;
                    finishScrolling();
                } else {
                    justify();
                }
            } else {
                // Keeps frames coming until the scroller is done.
                postInvalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when disabled or empty, so they never pass through the wheel.
        if (!isEnabled() || getItemsCount() <= 0) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops scrolling parents from taking over vertical drags that belong to the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mScroller.isFinished()) {
                    // A touch during a fling stops it; the wheel keeps scrolling under the finger.
                    mScroller.forceFinished(true);
                    mTouchMoved = true;
                } else {
                    mTouchMoved = false;
                }
                mJustifying = false;
                mLastTouchY = event.getY();
                mDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                // Small movements inside the touch slop are ignored, so a shaky tap still counts
                // as a tap.
                if (!mTouchMoved && Math.abs(y - mDownY) < mTouchSlop) {
                    break;
                }
                if (!mTouchMoved) {
                    mTouchMoved = true;
                }
                startScrolling();
                // Moves by whole pixels and advances mLastTouchY by the same whole amount, so the
                // fractional part carries over to the next move.
                int delta = (int) (y - mLastTouchY);
                if (delta != 0) {
                    doScroll(delta);
                    mLastTouchY += delta;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if (mTouchMoved) {
                    // Velocity is measured in pixels per second and capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    // A touch that stopped a fling may end without any move event, so the start
                    // notice is made sure of here before the fling or snap that finishFlings with
                    // an end notice.
                    startScrolling();
                    if (Math.abs(velocityY) > mMinFlingVelocity) {
                        fling(velocityY);
                    } else {
                        justify();
                    }
                } else {
                    // A tap on a row selects it.
                    int itemHeight = getItemHeight();
                    int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    float distance = event.getY() - centerY;
                    // Rounds the distance from the center to whole rows. With 40 px rows, a tap 90
                    // px below the center gives round(2.25) = 2, which is the item two after the
                    // current one.
                    int items = Math.round(distance / itemHeight);
                    int count = getItemsCount();
                    int index = mCurrentItem + items;
                    if (mCyclic) {
                        index = ((index % count) + count) % count;
                    }
                    // Taps on empty space past either end of a non-cyclic wheel are ignored.
                    if (index >= 0 && index < count) {
                        notifyClickListenersAboutClick(index);
                        if (items != 0) {
                            // Click listeners hear about the tapped row first, then the wheel
                            // animates to it.
                            scrollItems(items);
                        }
                    }
                }
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps to the nearest row; velocity is ignored.
                if (mTouchMoved) {
                    justify();
                }
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * 平滑滚动 items 行（正数向下一项）
     */
    private void scrollItems(int items) {
        mScroller.forceFinished(true);
        startScrolling();
        mJustifying = false;
        mLastScrollY = 0;
        // Also cancels the current offset. For items 2, itemHeight 40 and offset 5 the run is -85
        // px, which moves the current item two rows forward and ends centered. computeScroll then
        // calls justify, which finishes the gesture.
        mScroller.startScroll(0, 0, 0, -items * getItemHeight() - mScrollingOffset, JUSTIFY_DURATION);
        invalidate();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            // The tracker goes back to the system pool, and a new one is obtained at the next
            // touch.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
