/*
 * Binds the photo grid of a post composer, where every item type uses the same layout. Photos load
 * from their local path and the plus item shows the add icon. Each cell is sized as a square so
 * that five fit in a row, and taps on the cover image go through the base adapter's child-click
 * handling.
 */
package com.belvono.app.module.person.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.person.bean.DynamicPhoto;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.widget.ConstrainImageView;
import com.belvono.mq.tools.DisplayUtil;

import java.util.List;

/**
 * 发布动态适配器
 */

public class PublishDynamicAdapter extends BaseMultiItemQuickAdapter<DynamicPhoto> {

    private int imageSize;

    public PublishDynamicAdapter(Context context, List<DynamicPhoto> data) {
        super(data);
        addItemType(DynamicPhoto.TYPE_PHOTO, R.layout.item_publish_dynamic_photo);
        addItemType(DynamicPhoto.TYPE_PLUS, R.layout.item_publish_dynamic_photo);
        addItemType(DynamicPhoto.TYPE_REMOVE, R.layout.item_publish_dynamic_photo);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dynamic_grid_margin);
        int gap = context.getResources().getDimensionPixelOffset(R.dimen.dynamic_grid_gap);
        // Five columns share the width left after two outer margins and four gaps; e.g. width
        // 1080, margin 30 and gap 10 give (1080 - 100) / 5 = 196 px, with integer division
        // truncating.
        imageSize = (DisplayUtil.getScreenWidth(context) - (margin*2 + gap*4)) / 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicPhoto item) {
        ConstrainImageView imageView = helper.getView(R.id.cover);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = imageSize;
        lp.height = imageSize;
        imageView.setLayoutParams(lp);
        switch (helper.getItemViewType()){
            case DynamicPhoto.TYPE_PHOTO:
                ImageLoader.displayLocalPhoto(mContext, imageView, item.path);
                break;
            case DynamicPhoto.TYPE_PLUS:
                ImageLoader.displayLocalResource(mContext, imageView, R.mipmap.add);
                break;
            // Any other type gets only the size and the click registration.
            default:
                break;
        }
        helper.addOnClickListener(R.id.cover);
    }
}
