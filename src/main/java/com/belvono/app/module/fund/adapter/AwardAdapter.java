/*
 * Shows each AwardBean as a row with the giver's avatar, nickname and content.
 */
package com.belvono.app.module.fund.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.fund.bean.AwardBean;
import com.belvono.app.utils.ImageLoader;

public class AwardAdapter extends BaseQuickAdapter<AwardBean> {

    public AwardAdapter() {
        // The adapter starts with no data; the list is supplied later through the adapter's data
        // methods.
        super(R.layout.item_award, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, AwardBean award) {
        // The avatar goes through ImageLoader.avatar, which is given the context and the URL
        // string.
        ImageLoader.avatar(mContext, holder.getView(R.id.iv_avatar), award.avatar);
        holder.setText(R.id.tv_nickname, award.nickname);
        holder.setText(R.id.tv_content, award.content);
    }
}
