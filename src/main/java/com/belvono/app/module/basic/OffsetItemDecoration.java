/*
 * Adds spacing around the items of a RecyclerView grid. The constructor converts each dp value to
 * pixels once. getItemOffsets then reads the span count and the item's position from the attached
 * GridLayoutManager. setGridOffset splits the horizontal space so that the outer edges get their
 * margins and every inner gap is the same width.
 */
package com.belvono.app.module.basic;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.mq.tools.DisplayUtil;

public class OffsetItemDecoration extends RecyclerView.ItemDecoration {

	private int bottom;
	private int leftEdge;
	private int mSpace;
	private int rightEdge;
	private int topEdge;

	/**
	 * @param top      顶部距离（dp）
	 * @param left     左距离（dp）
	 * @param right    右距离（dp）
	 * @param bottom   底部距离（dp）
	 * @param itemSpace 子view之间的距离(dp)
	 */
	public OffsetItemDecoration(Context context, int top, int left, int right, int bottom, int itemSpace ) {
		this.bottom = DisplayUtil.dip2px(context, bottom);
		this.leftEdge = DisplayUtil.dip2px(context, left);
		this.mSpace = DisplayUtil.dip2px(context, itemSpace);
		this.rightEdge = DisplayUtil.dip2px(context, right);
		this.topEdge = DisplayUtil.dip2px(context, top);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Because of this cast, the decoration works only with a GridLayoutManager; any other
		// layout manager throws a ClassCastException.
		GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
		int position = parent.getChildAdapterPosition(view);
		int itemCount = parent.getAdapter().getItemCount();
		setGridOffset(layoutManager.getOrientation(), layoutManager.getSpanCount(), outRect, position, itemCount);
	}

	private void setGridOffset(int orientation, int spanCount, Rect outRect, int position, int itemCount) {
		// Example: 3 spans, a 10px gap and 20px edges give a total of 60 and 20 per item. The
		// columns get left/right offsets of 20/0, 10/10 and 0/20. Every inner gap is therefore
		// 10px and each item gives up 20px.
		float totalSpace = mSpace * (spanCount - 1) + leftEdge + rightEdge;
		float eachSpace = totalSpace / spanCount;
		int column = position % spanCount;
		int raw = position / spanCount;
		float top = 0f;
		float bottom = this.bottom;
		// Only items in the first row get the top edge; items in every row keep the bottom offset.
		if (position < spanCount) {
			top = topEdge;
		} else if (itemCount / spanCount == raw) {
			bottom = this.bottom;
		}
		//间隙按列均分，每个itemView占据eachSpace的总间隙
		float left = column * (eachSpace - leftEdge - rightEdge) / (spanCount - 1) + leftEdge;
		float right = eachSpace - left;
		outRect.set((int) left, (int) top, (int) right, (int) bottom);
	}

}
