/*
 * Header view that inflates the public-photo album layout, shows public and private photo counts,
 * and fills one row with square thumbnails that open the photo browser at the tapped index.
 * ButterKnife binds the views in the constructor, so both bind methods work any time after
 * construction.
 */
package com.belvono.app.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.app.R;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.person.PhotoBrowseActivity;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.DisplayUtil;

import java.util.ArrayList;

/**
 * 文件描述: 公开照片专辑
 */
public class PhotoAlbumHeader extends LinearLayout {
    @BindView(R.id.tv_user_public_photo_label)
    TextView mTvUserPublicPhotoLabel;
    @BindView(R.id.ll_public_photo)
    LinearLayout mLlPublicPhoto;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.tv_user_private_photo_label)
    TextView mTvUserPrivatePhotoLabel;

    public PhotoAlbumHeader(Context context) {
        this(context, null);
    }

    public PhotoAlbumHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoAlbumHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_require_public_photo_album, this);
        ButterKnife.bind(this);
    }

    /**
     * Bind photos
     */
    public void bindPublicPhotos(final ArrayList<PictureDTO> photos) {
        // A null or empty list returns before removeAllViews, so thumbnails from an earlier call
        // stay on screen.
        if (photos == null || photos.size() == 0) return;
        mLlPublicPhoto.removeAllViews();
        int extra = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int width = DisplayUtil.getScreenWidth(getContext());
        // Fits three squares and two gaps into the screen width minus 32dp. Example: a 1080px
        // screen at density 3 gives extra 96 and space 24, so (1080 - 144) / 3 = 312px per image.
        int imageWidth = (width - (space * 2 + extra)) / 3;
        for (int i = 0; i < photos.size(); i++) {
            // Copied to a final local so each click listener opens the browser at its own
            // position.
            final int index = i;
            PictureDTO pic = photos.get(i);
            String url = pic.url;
            ImageView imageView = createImageView(imageWidth);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoBrowseActivity.startForOther(getContext(), photos, index);
                }
            });
            mLlPublicPhoto.addView(imageView);
            if (i != 0) {
                // The margin is set after addView because LinearLayout turns the plain
                // ViewGroup.LayoutParams into LinearLayout.LayoutParams when the view is added,
                // which makes this cast valid; the first image gets no left margin.
                LinearLayout.LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
                lp.leftMargin = space;
                imageView.setLayoutParams(lp);
            }
            ImageLoader.small(getContext(), imageView, url);
        }
    }

    private ImageView createImageView(int imageWidth) {
        ImageView imageView = new ImageView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(imageWidth, imageWidth);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * bind photoCount
     */
    public void bindPhotoCount(PhotoCountDTO photoCountDTO) {
        if (photoCountDTO != null) {
            // A null DTO leaves both labels as they were.
            mTvUserPublicPhotoLabel.setText(String.format("公开照片(%d)", photoCountDTO.publicCount));
            mTvUserPrivatePhotoLabel.setText(String.format("私人照片(%d)", photoCountDTO.privateCount));
        }
    }
}
