/*
 * Shows gold packages and marks one as selected by its data index.
 */
package com.belvono.app.module.fund.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.fund.bean.GoldMeal;
import com.belvono.app.utils.MoneyUtil;

import java.util.List;

/**
 * Gold packages in a grid; one of them is selected (the first after new data).
 */
public class GoldMealAdapter extends BaseQuickAdapter<GoldMeal> {

    /**
     * Holds a data index, not a layout position; it is compared after the header rows are removed.
     */
    public int selectedPosition = 0;

    public GoldMealAdapter() {
        super(R.layout.item_gold_meal, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoldMeal meal) {
        holder.setText(R.id.tv_gold, meal.desc);
        holder.setText(R.id.tv_amount, "￥" + MoneyUtil.getMoneyYuan(meal.amount));
        // Header rows are subtracted from the layout position. With one header, the first package
        // sits at layout position 1, and 1 - 1 = 0 matches the default selection.
        holder.convertView.setSelected(holder.getLayoutPosition() - getHeaderLayoutCount() == selectedPosition);
    }

    @Override
    public void setNewData(List<GoldMeal> data) {
        // The selection is reset before super.setNewData redraws, so the new rows bind with index
        // 0 selected.
        selectedPosition = 0;
        super.setNewData(data);
    }

    public void select(int position) {
        selectedPosition = position;
        // A full refresh redraws both the old and the new selected rows.
        notifyDataSetChanged();
    }
}
