/*
 * Groups a list of trade records by month. An item whose month, formatted from payTime by
 * DateUtil.getYearMonth, differs from the previous item's gets a title band above it; other items
 * get a thin divider. getItemOffsets reserves the space, onDraw paints the band or divider into
 * it, and onDrawOver paints a pinned header for the first visible item's month that is pushed
 * upward when the next month's title arrives. Positions index the adapter's data list directly,
 * and the layout manager is cast to LinearLayoutManager.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvono.app.R;
import com.belvono.app.module.fund.bean.TradeResult;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.UIUtil;

public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private int mTitleHeight = 0;
    private int mDividerHeight = 0;
    private int mDividerPaddingLeft = 0;
    private Paint mPaint;
    private BaseQuickAdapter<TradeResult.TradeBean> mAdapter;
    private Context mContext;
    private float mTextSize;
    private int mDividerColor;
    private int mBackGroundColor;
    private int mTextColor;

    public TitleItemDecoration(Context context, BaseQuickAdapter<TradeResult.TradeBean> adapter) {
        mAdapter = adapter;
        mContext = context;
        // Sizes are converted from dp once: a 37 dp title band, a 1 dp divider, and a 16 dp left
        // inset for dividers.
        mTitleHeight = UIUtil.dp2px(context, 37);
        mDividerHeight = UIUtil.dp2px(context, 1);
        mDividerPaddingLeft = UIUtil.dp2px(context, 16);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTextSize = mContext.getResources().getDimension(R.dimen.textSizeToolbarTitle);
        mPaint.setTextSize(mTextSize);
        mDividerColor = mContext.getResources().getColor(R.color.colorRecycleTitleBg);
        mBackGroundColor = mContext.getResources().getColor(R.color.colorRecycleTitleBg);
        mTextColor = mContext.getResources().getColor(R.color.colorSecondaryBlackText);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // left and right limit the bands to the parent's content width.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Positions outside the data list get nothing drawn.
            int position = params.getViewLayoutPosition();
            if (position > -1 && position < mAdapter.getData().size()) {
                TradeResult.TradeBean bean = mAdapter.getData().get(position);
                long itemTime = bean.payTime;
                // The first item always opens a group, since there is no previous item to compare
                // with.
                if (position == 0) {
                    drawTitleArea(c, left, right, child, params, position, itemTime);
                } else {
                    TradeResult.TradeBean prevBean = mAdapter.getData().get(position - 1);
                    long prevTime = prevBean.payTime;
                    // Months are compared as formatted strings; equal strings mean the same group,
                    // so only a divider is drawn.
                    if (bean != null && !DateUtil.getYearMonth(itemTime).equals(DateUtil.getYearMonth(prevTime))) {
                        drawTitleArea(c, left, right, child, params, position, itemTime);
                    } else {
                        drawDivider(c, left, right, child, params, position);
                    }
                }
            }
        }
    }

    private void drawDivider(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(mDividerColor);
        // The divider fills the gap of height mDividerHeight that getItemOffsets reserves just
        // above the child's top margin. It starts at the 16 dp inset rather than at the parent's
        // left padding.
        c.drawRect(mDividerPaddingLeft, child.getTop() - params.topMargin - mDividerHeight, right, child.getTop() - params.topMargin, mPaint);
    }


    private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position, long timestamp) {
        mPaint.setColor(mBackGroundColor);
        // The band fills the gap of height mTitleHeight reserved above the child.
        c.drawRect(left, child.getTop() - params.topMargin - mTitleHeight, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(mTextColor);
        String yearMonth = DateUtil.getYearMonth(timestamp);
        Rect textRect = new Rect();
        mPaint.getTextBounds(yearMonth, 0, yearMonth.length(), textRect);
        // The baseline is lifted from the band's bottom by half the band minus half the text
        // height: a 111 px band and 30 px text give 55 - 15 = 40 px above the child's top.
        c.drawText(DateUtil.getYearMonth(timestamp), child.getPaddingLeft(), child.getTop() - params.topMargin - (mTitleHeight / 2 - textRect.height() / 2), mPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        Logger.d("dbg position = " + position + "   " + System.currentTimeMillis());
        // This applies the same grouping rule as onDraw, so offsets and drawing stay in step; a
        // change to one needs the same change in the other.
        if (position > -1 && position <= mAdapter.getData().size() - 1) {
            if (position == 0) {
                outRect.set(0, mTitleHeight, 0, 0);
            } else {
                TradeResult.TradeBean bean = mAdapter.getData().get(position);
                TradeResult.TradeBean prevBean = mAdapter.getData().get(position - 1);
                if (bean != null && !DateUtil.getYearMonth(bean.payTime).equals(DateUtil.getYearMonth(prevBean.payTime))) {
                    outRect.set(0, mTitleHeight, 0, 0);
                } else {
                    outRect.set(0, mDividerHeight, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item's month is the one pinned at the top.
        int topViewPosition = layoutManager.findFirstVisibleItemPosition();
        Logger.d("dbg findFirstVisibleItemPosition" + topViewPosition);
        if (topViewPosition >= 0 && topViewPosition < mAdapter.getData().size()) {
            String tag = DateUtil.getYearMonth(mAdapter.getData().get(topViewPosition).payTime);
            View itemView = parent.findViewHolderForLayoutPosition(topViewPosition).itemView;
            boolean flag = false;
            if (topViewPosition + 1 < mAdapter.getData().size()) {
                TradeResult.TradeBean bean = mAdapter.getData().get(topViewPosition);
                // When the next item starts a new month and the first visible item's bottom has
                // risen above the header height, the header shifts up by the overlap. A bottom at
                // 60 px with a 111 px header translates by -51, so the incoming title pushes the
                // header out.
                if (bean != null && !tag.equals(DateUtil.getYearMonth(mAdapter.getData().get(topViewPosition + 1).payTime)) && (itemView.getHeight() + itemView.getTop()) < mTitleHeight) {
                    // The canvas is saved before the translate so restore can undo the shift; flag
                    // records that a restore is owed.
                    c.save();
                    flag = true;
                    c.translate(0, itemView.getHeight() + itemView.getTop() - mTitleHeight);
                }
            }

            mPaint.setColor(mBackGroundColor);
            // Drawn over the children at the top of the padded area, covering whatever band or
            // item lies there.
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getRight() - parent.getPaddingRight(),
                    parent.getPaddingTop() + mTitleHeight, mPaint);
            mPaint.setColor(mTextColor);
            Rect textRect = new Rect();
            mPaint.getTextBounds(tag, 0, tag.length(), textRect);
            // The baseline uses the same math as drawTitleArea, measured from the pinned band's
            // bottom.
            c.drawText(tag,
                    itemView.getPaddingLeft(),
                    parent.getPaddingTop() + mTitleHeight - (mTitleHeight / 2 - textRect.height() / 2), mPaint);
            if (flag) {
                c.restore();
            }
        }
    }
}
