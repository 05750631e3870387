/*
 * Shows album pictures as a three-column wall. Each cover is sized as a square so that three
 * images, two gaps and both side margins fill the screen width. The picture url is then loaded
 * through ImageLoader.album.
 */
package com.belvono.app.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.widget.ConstrainImageView;
import com.belvono.mq.tools.UIUtil;

/**
 * s需求 相册 照片墙视图
 */
public class RequirePhotoAlbumAdapter extends BaseQuickAdapter<PictureDTO> {
    private int imageWidth;
    private int leftEdge;
    private int rightEdge;
    private int space;

    public RequirePhotoAlbumAdapter(Context context) {
        super(R.layout.item_require_photo_album, null);
        leftEdge = (int) context.getResources().getDimension(R.dimen.album_left_margin);
        rightEdge = (int) context.getResources().getDimension(R.dimen.album_right_margin);
        space = (int) context.getResources().getDimension(R.dimen.album_gap);
        int screenW = UIUtil.getScreenWidth(context);
        // For example, a 1080px screen with 30px margins and a 15px gap gives (1080 − (30 + 30 +
        // 15 × 2)) / 3 = 330.
        imageWidth = (screenW - (leftEdge + rightEdge + space * 2)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureDTO item) {
        ConstrainImageView imageView = helper.getView(R.id.iv_photo_cover);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Width and height are both set, so every cell is square regardless of the picture's own
        // shape.
        lp.width = imageWidth;
        lp.height = imageWidth;
        imageView.setLayoutParams(lp);
        ImageLoader.album(mContext, imageView, item.url);
    }
}
