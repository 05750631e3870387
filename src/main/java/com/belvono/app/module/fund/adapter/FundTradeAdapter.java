/*
 * Renders each trade record as a list row showing its title, its pay time formatted to the second,
 * its body and a signed amount. Tapping a row opens TradeDetailActivity for that record. A long
 * press goes to an optional delete callback. Both listeners are set again on every convert call,
 * so a recycled row always acts on the record it currently shows.
 */
package com.belvono.app.module.fund.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.fund.TradeDetailActivity;
import com.belvono.app.module.fund.bean.TradeResult;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.mq.tools.DateUtil;

public class FundTradeAdapter extends BaseQuickAdapter<TradeResult.TradeBean> {


    public FundTradeAdapter() {
        // The data list starts null; rows appear once data is supplied through the base adapter.
        super(R.layout.item_fund_manager, null);
    }

    public interface OnLongClickListener{
        void onDelete(TradeResult.TradeBean bean);
    }

    private OnLongClickListener mItemLongClickListener;

    public void setItemLongClickListener(OnLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TradeResult.TradeBean bean) {
        baseViewHolder.setText(R.id.title, bean.title);
        baseViewHolder.setText(R.id.time, DateUtil.format(bean.payTime, "yyyy-MM-dd HH:mm:ss"));
        baseViewHolder.setText(R.id.description, bean.body);
        // inorout true shows "+ " before the amount and false shows "- ". The amount itself is
        // always formatted by MoneyUtil.getMoneyYuan from the raw int.
        if (bean.inorout) {
            baseViewHolder.setText(R.id.tv_money, "+ " + MoneyUtil.getMoneyYuan(bean.amount));
        } else {
            baseViewHolder.setText(R.id.tv_money, "- " + MoneyUtil.getMoneyYuan(bean.amount));
        }

        baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeDetailActivity.start(mContext, bean);
            }
        });

        baseViewHolder.convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true only when a listener took the event, so the long press is consumed.
                // With no listener set it returns false and the view's default handling goes
                // ahead.
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onDelete(bean);
                    return true;
                }
                return false;
            }
        });
    }
}
