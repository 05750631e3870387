/*
 * RecyclerView decoration that reserves a strip below each item except the adapter's last one and
 * paints that strip in a solid colour. getItemOffsets makes the space and onDraw fills it for
 * every attached child, and both use isLastItem so they agree on which items get a line.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.app.R;

/**
 * 列表分割线：每一行下方画一条线（最后一行除外），左侧可留白
 */
public class DefaultDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mDividerHeight;
    private final int mMarginLeft;

    public DefaultDecoration(Context context) {
        this(context, R.color.colorWindowBackground, R.dimen.dimenDividerHeight, 0);
    }

    public DefaultDecoration(Context context, @DimenRes int dividerHeight, @DimenRes int marginLeft) {
        this(context, R.color.colorWindowBackground, dividerHeight, marginLeft);
    }

    /**
     * @param color        分割线颜色
     * @param dividerHeight 分割线高度
     * @param marginLeft   左侧留白，0 表示不留
     */
    public DefaultDecoration(Context context, @ColorRes int color, @DimenRes int dividerHeight, @DimenRes int marginLeft) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, color));
        mPaint.setStyle(Paint.Style.FILL);
        // Clamped to at least one pixel, so a dimension that rounds down to zero still leaves a
        // visible line.
        mDividerHeight = Math.max(1, context.getResources().getDimensionPixelSize(dividerHeight));
        // A zero resource id means no margin and is never looked up, since zero is not a valid
        // resource id.
        mMarginLeft = marginLeft == 0 ? 0 : context.getResources().getDimensionPixelSize(marginLeft);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin and adds its translation, so it
            // moves with the item during add, remove or move animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }

    private boolean isLastItem(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, such as one being removed, counts as not last and
        // keeps its line; only the final position in the state's item count skips it.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
