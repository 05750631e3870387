package com.belvono.app.module.basic;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds top spacing to every item and extra horizontal padding chosen by column; the header row,
 * when present, gets none.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

	private int spanCount;
	private int left;
	private int right;
	private int gap;
	private int top;
	private int bottom;
	private boolean hasHeader;

	public GridItemDecoration(Context context, int spanCount, int left, int right, int gap, boolean hasHeader) {
		this.spanCount = spanCount;
		// left, right and gap are dimension resource ids, resolved to pixels here.
		this.left = context.getResources().getDimensionPixelSize(left);
		this.right = context.getResources().getDimensionPixelSize(right);
		this.gap = context.getResources().getDimensionPixelSize(gap);
		this.hasHeader = hasHeader;

		top = this.gap;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildLayoutPosition(view);
		// With a header, position 0 is the header and gets no offsets; later items are renumbered
		// from 0 so columns start after it.
		if (hasHeader && --position == -1) {
			return;
		}
		// spanCount must be non-zero.
		int column = position % spanCount;
		if (column == 0) {
			outRect.top = top;
			outRect.bottom = bottom;
			outRect.left = left;
		} else if (column == spanCount - 1) {
			outRect.top = top;
			outRect.bottom = bottom;
		} else if (column == spanCount - 2) {
			outRect.left = gap;
			outRect.right = gap;
			outRect.top = top;
			outRect.bottom = bottom;
		} else {
			outRect.left = gap;
			outRect.top = top;
			outRect.bottom = bottom;
		}
	}
}
