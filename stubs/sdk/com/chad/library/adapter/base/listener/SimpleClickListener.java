// Stand-in for the adapter library BaseRecyclerViewAdapterHelper (2016 API), not served in that version: turns a single tap on a RecyclerView row into a click with the row's data position.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            // Only single taps are turned into clicks here. Unlike the library's listener, this
            // one has no long-press callbacks and gives no pressed-state feedback on the touched
            // row or child.
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    onTap(ev);
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Empty here, whereas the library's listener also feeds these events to its gesture detector;
     * because onInterceptTouchEvent always returns false, RecyclerView never routes a gesture here
     * anyway.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(MotionEvent e) {
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
        int type = holder.getItemViewType();
        if (!(holder instanceof BaseViewHolder) || type == BaseQuickAdapter.HEADER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position >= 0 && position < adapter.getData().size()) {
            onItemTap(adapter, (BaseViewHolder) holder, position, e);
        }
    }

    /** True when the tap (in RecyclerView coordinates) falls inside view. */
    boolean isInside(View view, MotionEvent e) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        mRecyclerView.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }

    abstract void onItemTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, MotionEvent e);
}
