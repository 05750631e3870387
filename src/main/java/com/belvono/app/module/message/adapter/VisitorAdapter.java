/*
 * Binds each VisitorDTO into the same item_like row and picks the row's content and click target
 * from the item's type.
 */
package com.belvono.app.module.message.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.message.bean.VisitorDTO;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.DateUtil;

/**
 * Visitors, newest first. A VIP row is a visit whose visitor only members see: it leads to the
 * membership screen; a NORMAL row leads to the visitor's page.
 */
public class VisitorAdapter extends BaseMultiItemQuickAdapter<VisitorDTO> {

    /**
     * super(null) starts the adapter with no data. Both types map to item_like, so only convert()
     * tells them apart.
     */
    public VisitorAdapter() {
        super(null);
        addItemType(VisitorDTO.VIP, R.layout.item_like);
        addItemType(VisitorDTO.NORMAL, R.layout.item_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VisitorDTO visitor) {
        // The date is set before the type check, so every row shows the time of the visit.
        helper.setText(R.id.tv_date, DateUtil.dateFormatNotifyImpl(visitor.visitAt));
        // A VIP row shows a fixed picture and fixed texts instead of the visitor's avatar and
        // nickname. It returns early so the normal binding below never runs on it.
        if (visitor.getItemType() == VisitorDTO.VIP) {
            helper.setImageResource(R.id.head_pic, R.mipmap.pic);
            helper.setText(R.id.tv_title, "有人看过你");
            helper.setText(R.id.tv_notify, "开通会员查看来访者");
            // A listener is set on every bind, replacing the one left by the item the recycled row
            // showed before.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberShipActivity.start(mContext);
                }
            });
            return;
        }
        ImageLoader.avatar(mContext, helper.getView(R.id.head_pic), visitor.avatar);
        helper.setText(R.id.tv_title, visitor.nickname);
        helper.setText(R.id.tv_notify, "看过你");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RequireHomePageActivity gets a User that carries only the visitor's accountId,
                // nickname and avatar.
                User user = new User();
                user.id = visitor.accountId;
                user.nickname = visitor.nickname;
                user.avatar = visitor.avatar;
                RequireHomePageActivity.start(mContext, user);
            }
        });
    }
}
