/*
 * Shows a list of favourited users as rows that combine an age/constellation/city line, nickname
 * with gender icon, avatar and like state. convert fills a row from a JhdFavoriteDTO, then
 * setListener loads the avatar and routes avatar, like and chat taps to one optional
 * CollectionClickLisener. Each callback receives the row's holder, its adapter position as of the
 * last bind, and the bound DTO.
 */
package com.belvono.app.module.person.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.person.bean.JhdFavoriteDTO;
import com.belvono.app.utils.ImageLoader;

import java.util.Date;

public class CollectionAdapter extends BaseQuickAdapter<JhdFavoriteDTO> {

    /**
     * Optional callback. When it is null, taps on all three buttons are ignored; it is read at
     * click time, so it can be set after rows are bound.
     */
    private CollectionClickLisener mCollectionClickLisener;

    public CollectionAdapter() {
        // Starts with no data; rows appear once the library's data-setting methods supply items.
        super(R.layout.item_collection, null);
    }


    public void setCollectionClickLisener(CollectionClickLisener collectionClickLisener) {
        mCollectionClickLisener = collectionClickLisener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final JhdFavoriteDTO collectionBean) {
        // A null DTO or user leaves the row showing whatever it showed before, with its old
        // listeners intact.
        if (collectionBean == null || collectionBean.user == null) {
            return;
        }
        // Captured once at bind time and passed to every callback from this row.
        final int position = baseViewHolder.getAdapterPosition();

        StringBuilder sbDetailInfo = new StringBuilder();
        //设置详细的信息
        if (!TextUtils.isEmpty(collectionBean.user.birthYear)) {
            // parseInt throws NumberFormatException on a non-numeric birthYear.
            int age = Integer.parseInt(collectionBean.user.birthYear);
            // Date.getYear returns years since 1900, so adding 1900 gives the calendar year;
            // birthYear "1990" with a year 30 later appends 30.
            int currentAge = new Date().getYear() + 1900;
            sbDetailInfo.append(currentAge - age);
        }
        if (!TextUtils.isEmpty(collectionBean.user.constellation)) {
            // The separator is added only after earlier text. With no birthYear, constellation
            // "Leo" and city "Rome" produce "Leo | Rome".
            if (sbDetailInfo.length() > 0) {
                sbDetailInfo.append(" | ");
            }
            sbDetailInfo.append(collectionBean.user.constellation);
        }
        if (!TextUtils.isEmpty(collectionBean.user.city)) {
            if (sbDetailInfo.length() > 0) {
                sbDetailInfo.append(" | ");
            }
            sbDetailInfo.append(collectionBean.user.city);
        }
        // When all three fields are empty, the line is set to "", which clears any recycled text.
        baseViewHolder.setText(R.id.more_detail, sbDetailInfo.toString());

        TextView textView = baseViewHolder.getView(R.id.gender);
        // The nickname is shown in the view with the gender id; the gender icon below is drawn at
        // its right end.
        textView.setText(collectionBean.user.nickname);

        // Only 1 and 2 set an icon. Any other value clears the drawable.
        if (collectionBean.user.gender == 1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.male, 0); //设置男性图标
        } else if (collectionBean.user.gender == 2) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.female, 0); //设置女性图标
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (collectionBean.isLike) {
            // The like state only chooses the icon; toggling it is left to the onLikeClick
            // handler.
            baseViewHolder.setImageResource(R.id.btn_like, R.mipmap.favorite);
        } else {
            baseViewHolder.setImageResource(R.id.btn_like, R.mipmap.favorite_out);
        }
        setListener(position, baseViewHolder, collectionBean);
    }


    /**
     * Runs on every bind and replaces the previous listeners, so each row's callbacks always refer
     * to the latest DTO and position.
     */
    private void setListener(final int position, final BaseViewHolder baseViewHolder, final JhdFavoriteDTO collectionBean) {
        ImageView imageView = baseViewHolder.getView(R.id.avatar);
        ImageLoader.avatar(mContext, imageView, collectionBean.user.avatar);
        //头像点击
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at click time, not bind time.
                if (mCollectionClickLisener != null) {
                    mCollectionClickLisener.onAvatarClick(baseViewHolder, position, collectionBean);
                }
            }
        });
        //点赞
        ImageView btnLike = baseViewHolder.getView(R.id.btn_like);
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCollectionClickLisener != null) {
                    mCollectionClickLisener.onLikeClick(baseViewHolder, position, collectionBean);
                }
            }
        });

        baseViewHolder.getView(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCollectionClickLisener != null) {
                    mCollectionClickLisener.onChatClick(baseViewHolder, position, collectionBean);
                }
            }
        });

    }


    public interface CollectionClickLisener {
        void onAvatarClick(BaseViewHolder baseViewHolder, int position, JhdFavoriteDTO collectionBean);

        void onLikeClick(BaseViewHolder baseViewHolder, int position, JhdFavoriteDTO collectionBean);

        void onChatClick(BaseViewHolder baseViewHolder, int position, JhdFavoriteDTO collectionBean);
    }
}
