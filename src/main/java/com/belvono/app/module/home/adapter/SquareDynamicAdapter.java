/*
 * RecyclerView adapter for a feed of SquareDynamicBean items, built on BaseMultiItemQuickAdapter.
 * Item types 0 and 3 share one post layout that shows the avatar, nickname, relative time, text
 * and a nine-grid of images. Type 2 uses an end layout whose button opens StartActivity. convert()
 * chooses the branch from getItemType().
 */
package com.belvono.app.module.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.module.home.bean.SquareDynamicBean;
import com.belvono.app.module.login.StartActivity;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.widget.nine.NineGridView;
import com.belvono.app.widget.nine.NineGridViewClickAdapter;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.StringUtil;

/**
 * 广场动态: everyone's posts (types 0 and 3, one image), and for a visitor an end item (type 2)
 * that leads to register or login.
 */
public class SquareDynamicAdapter extends BaseMultiItemQuickAdapter<SquareDynamicBean> {

    /**
     * Three columns sharing the screen width minus 48dp, as on the user page.
     */
    private final int singleImageSize = (DisplayUtil.getScreenWidth(App.get()) - DisplayUtil.dip2px(App.get(), 48)) / 3;

    public SquareDynamicAdapter() {
        // The adapter starts without a data list. Each type id registered below must match a value
        // returned by SquareDynamicBean.getItemType().
        super(null);
        addItemType(0, R.layout.item_square_dynamic);
        addItemType(3, R.layout.item_square_dynamic);
        addItemType(2, R.layout.item_square_end);
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareDynamicBean item) {
        // The end item only wires its button and returns, so it skips every post field below.
        if (item.getItemType() == 2) {
            helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivity.startInHome(mContext, true);
                }
            });
            return;
        }
        // For types 0 and 3, item.user must be set, because its avatar and nickname are read
        // without a check.
        ImageLoader.avatar(mContext, helper.getView(R.id.iv_avatar), item.user.avatar);
        helper.setText(R.id.tv_nickname, item.user.nickname);
        helper.setText(R.id.tv_time, AppUtil.dynamicTime(item.createdAt));
        helper.setText(R.id.tv_content, item.content);
        // Content that StringUtil.isEmpty treats as empty hides the text view entirely instead of
        // leaving a blank line.
        helper.getView(R.id.tv_content).setVisibility(StringUtil.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        NineGridView nineGridView = helper.getView(R.id.nineGridView);
        // Example: on a 1080px-wide screen at density 3, the 48dp margin is 144px, so each image
        // is (1080 - 144) / 3 = 312px.
        nineGridView.setSingleImageSize(singleImageSize);
        nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, item.images));
    }
}
