// Stand-in for the adapter library BaseRecyclerViewAdapterHelper (2016 API), not served in that version: reports a tap on a child registered with BaseViewHolder.addOnClickListener, with the row's data position.
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onItemTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, MotionEvent e) {
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && isInside(child, e)) {
                SimpleOnItemChildClick(adapter, child, position);
                return;
            }
        }
    }
}
