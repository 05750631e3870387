/*
 * Fills each row of the item_buyer layout from one Buyerbean. The adapter is built with null data,
 * so its rows are supplied later by whoever owns it.
 */
package com.belvono.app.module.person.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.person.bean.Buyerbean;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.DateUtil;

/**
 * One WeChat purchase: the other party, the WeChat number that changed hands and its state.
 */
public class BuyerAdapter extends BaseQuickAdapter<Buyerbean> {

    public BuyerAdapter() {
        super(R.layout.item_buyer, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Buyerbean buyer) {
        ImageLoader.avatar(mContext, holder.getView(R.id.iv_avatar), buyer.avatar);
        holder.setText(R.id.tv_nickname, buyer.nickname);
        holder.setText(R.id.tv_wechat, "微信号：" + buyer.weixin);
        // The text from getStatus() and the formatted creation time share one view, two spaces
        // apart.
        holder.setText(R.id.tv_status, buyer.getStatus() + "  " + DateUtil.dateFormatNotifyImpl(buyer.createdAt));
    }
}
