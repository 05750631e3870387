/*
 * Binds a grid of square photo cells in five equal columns, where each item's view type picks its
 * image. Type-0 items load a local photo from the item's path. Type-1 items show the add icon. The
 * cell size is worked out once in the constructor from the screen width, and every bind applies it
 * to the cover view.
 */
package com.belvono.app.module.cose.adapter;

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

public class ReportAdapter extends BaseMultiItemQuickAdapter<DynamicPhoto> {

    private int imageSize;

    public ReportAdapter(Context context, List<DynamicPhoto> data) {
        super(data);
        addItemType(0, R.layout.item_publish_dynamic_photo);
        addItemType(1, R.layout.item_publish_dynamic_photo);
        addItemType(1, R.layout.item_publish_dynamic_photo);

        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dynamic_grid_margin);
        int gap = context.getResources().getDimensionPixelOffset(R.dimen.dynamic_grid_gap);

        // Five columns share the screen width, less two outer margins and the four gaps between
        // columns, and integer division drops the remainder. For example, width 1080, margin 30
        // and gap 10 give (1080 - (60 + 40)) / 5 = 196 px.
        this.imageSize = (DisplayUtil.getScreenWidth(context) - (margin * 2 + gap * 4)) / 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicPhoto item) {

        // Each recycled cell gets the same square size again, so every cell matches the computed
        // column width.
        ConstrainImageView imageView = helper.getView(R.id.cover);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = imageSize;
        lp.height = imageSize;
        imageView.setLayoutParams(lp);

        // Any view type other than 0 or 1 leaves the image untouched but still keeps the size and
        // click setup.
        switch (helper.getItemViewType()) {
            case 0:
                ImageLoader.displayLocalPhoto(mContext, imageView, item.path);
                break;
            case 1:
                ImageLoader.displayLocalResource(mContext, imageView, R.mipmap.add);
                break;
            default:
                break;
        }

        // Clicks on the cover go to the adapter's child-click listener, so the host tells photo
        // cells from the add cell by position or view type.
        helper.addOnClickListener(R.id.cover);
    }

}
