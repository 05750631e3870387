// Stand-in for the adapter library BaseRecyclerViewAdapterHelper (2016 API), not served in that version: reports a tap on a row with its data position (headers not counted).
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onItemTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, MotionEvent e) {
        SimpleOnItemClick(adapter, holder.itemView, position);
    }
}
