/*
 * Fills each row of the item_red_pocket layout from one RedPocket. The adapter is built with null
 * data, so its rows are supplied later by its owner.
 */
package com.belvono.app.module.person.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.person.bean.RedPocket;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.mq.tools.DateUtil;

/**
 * One red pocket: who sent it, its words, its amount and whether it was opened.
 */
public class RedPocketAdapter extends BaseQuickAdapter<RedPocket> {

    public RedPocketAdapter() {
        super(R.layout.item_red_pocket, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, RedPocket pocket) {
        ImageLoader.avatar(mContext, holder.getView(R.id.iv_avatar), pocket.avatar);
        holder.setText(R.id.tv_name, pocket.createdAccountName);
        holder.setText(R.id.tv_packet_name, pocket.packetName);
        // money is in fen; getMoneyYuan formats it with two decimals ("%.2f"), and the 元 unit is
        // appended here.
        holder.setText(R.id.tv_money, MoneyUtil.getMoneyYuan(pocket.money) + "元");
        // 0 not opened yet, 1 opened, 2 refunded
        holder.setText(R.id.tv_status, (pocket.status == 1 ? "已领取" : pocket.status == 2 ? "已退回" : "未领取")
                + "  " + DateUtil.dateFormatNotifyImpl(pocket.createdAt));
    }
}
