/*
 * Shows a user's profile header: a cover image sized from the screen width, name with VIP icon,
 * city, a composed info text, the wish or funding lines, and a row of public photo thumbnails.
 * Callers fill it through bindUser, bindPhotoNumber and bindPublicPhoto, and the user, count and
 * photo list stored there are what the "look all" tap and each thumbnail tap pass on to the album
 * and photo browser screens. bindUser must run before "look all" is tapped, because mUser is only
 * set inside getUserInfo.
 */
package com.belvono.app.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.manager.OnlineConfigManager;
import com.belvono.app.module.basic.bean.EducationDictionary;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.PhotoBrowseActivity;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RequireHeaderView extends LinearLayout {
    @BindView(R.id.iv_home_cover)
    ImageView mIvHomeCover;
    @BindView(R.id.tv_wish)
    TextView mTvWish;
    @BindView(R.id.tv_foundation)
    TextView mTvFoundation;
    @BindView(R.id.tv_user_help)
    TextView mTvUserHelp;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_user_info)
    TextView mTvUserInfo;
    @BindView(R.id.tv_user_private_photo_label)
    TextView mTvUserPrivatePhotoLabel;
    @BindView(R.id.tv_look_all)
    TextView mTvLookAll;
    @BindView(R.id.ll_user_private_photo)
    LinearLayout mLlUserPrivatePhoto;

    /**
     * Screen width in pixels, read once in the constructor.
     */
    private final int imageViewWidth;
    private User mUser;
    private PhotoCountDTO mPhotoCountDTO;
    /**
     * Copy of the bound user's role, set in bindUser before getUserInfo reads it.
     */
    private int role;
    /**
     * The last list given to bindPublicPhoto, which may be null or empty; thumbnail taps read it
     * when they happen.
     */
    private ArrayList<PictureDTO> photos;

    public RequireHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.layout_require_home_header, this);
        ButterKnife.bind(this);
        imageViewWidth = DisplayUtil.getScreenWidth(getContext());
        ViewGroup.LayoutParams lp = mIvHomeCover.getLayoutParams();
        // Keeps the cover at a 375:283 width-to-height ratio; a 1080 px screen gives 1080 * 283 /
        // 375 = 815.04, truncated to 815 px.
        lp.height = (int) (imageViewWidth * 283 * 1f / 375);
        lp.width = imageViewWidth;
        mIvHomeCover.setLayoutParams(lp);
    }

    @OnClick(R.id.tv_look_all)
    public void onClick() {
        // Role 1 users open RequirePhotoAlbumActivity and any other role opens
        // SupportPhotoAlbumActivity, both with the stored photos and count.
        if (mUser.role == 1)
            RequirePhotoAlbumActivity.start(getContext(), mUser, photos, mPhotoCountDTO);
        else
            SupportPhotoAlbumActivity.start(getContext(), mUser, photos, mPhotoCountDTO);
    }

    public void bindUser(User user) {
        this.role = user.role;
        ImageLoader.bigAvatar(getContext(), mIvHomeCover, user.avatar);
        // For role 2 the foundation line is first made visible, then updateFoundationEnable may
        // hide it again from the online config; for other roles it stays gone.
        if (role == 2) {
            mTvUserHelp.setText("赞助方式");
            mTvWish.setText(user.wish);
            mTvFoundation.setVisibility(View.VISIBLE);
            updateFoundationEnable(OnlineConfigManager.instance().getFoundationEnableConfiguration());
            mTvFoundation.setText(String.format("基金:%s", user.foundation));
        } else {
            mTvUserHelp.setText("个人愿望");
            mTvFoundation.setVisibility(View.GONE);
            mTvWish.setText(user.wish);
        }
        mTvUserName.setText(user.nickname);
        mTvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtil.getVipLevelIcon(user.vip), 0);
        mTvLocation.setText(TextUtils.isEmpty(user.city) ? "" : user.city);
        mTvUserInfo.setText(getUserInfo(user));
    }

    public void updateFoundationEnable(boolean enable) {
        // Acts only when the app's own role equals Constant.ROLE_REQUIRE; otherwise the visibility
        // bindUser set is left alone.
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            mTvFoundation.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    private String getUserInfo(User user) {
        mUser = user;
        StringBuilder builder = new StringBuilder();
        // Age is the current calendar year minus birthYear, so a birthYear 25 years back shows 25岁
        // whatever the birthday; a non-numeric birthYear throws NumberFormatException.
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(user.birthYear);
        builder.append(age).append("岁");
        if (StringUtil.isNotEmpty(user.constellation)) {
            builder.append(" | ").append(user.constellation);
        }
        if (user.height > 0) {
            builder.append(" | ").append(user.height).append("cm");
        }
        // Weight appears only for role 1 users, while height appears for any positive value.
        if (user.weight > 0 && user.role == 1) {
            builder.append(" | ").append(user.weight).append("kg");
        }
        if (role == 1) {
            // With neither hobby nor skill, no second line is added and the line spacing
            // multiplier is set to 1; otherwise a newline starts the "hobby | skill" line.
            if (!StringUtil.isNotEmpty(user.hobby) && !StringUtil.isNotEmpty(user.skill)) {
                mTvUserInfo.setLineSpacing(0, 1f);
            } else {
                builder.append("\n");
            }
            if (StringUtil.isNotEmpty(user.hobby)) {
                builder.append(user.hobby);
            }
            if (StringUtil.isNotEmpty(user.skill)) {
                if (StringUtil.isNotEmpty(user.hobby))
                    builder.append(" | ");
                builder.append(user.skill);
            }
        } else if (role == 2) {
            // An education value of -1 counts as none; the second line starts only if education,
            // income or hobby exists, and otherwise the spacing is set to 1 as for role 1.
            if (user.education != -1 || StringUtil.isNotEmpty(user.income) || StringUtil.isNotEmpty(user.hobby)) {
                builder.append("\n");
            } else {
                mTvUserInfo.setLineSpacing(0, 1f);
            }
            if (user.education != -1)
                builder.append(EducationDictionary.parseEducation(user.education));
            if (StringUtil.isNotEmpty(user.income)) {
                if (user.education != -1)
                    builder.append(" | ");
                builder.append(user.income);
            }
            // Hobby joins the second line only when education or income is missing: with both
            // missing it starts the line alone, and with one missing it follows as " | hobby".
            if ((user.education == -1 || StringUtil.isEmpty(user.income)) && StringUtil.isNotEmpty(user.hobby)) {
                if (user.education == -1 && StringUtil.isEmpty(user.income)) {
                    builder.append(user.hobby);
                } else {
                    builder.append(" | ").append(user.hobby);
                }
            }
            // 学历和收入都有时，爱好单独换行
            if (user.education != -1 && StringUtil.isNotEmpty(user.income) && StringUtil.isNotEmpty(user.hobby)) {
                builder.append("\n").append(user.hobby);
            }
        }
        return builder.toString();
    }

    public void bindPhotoNumber(PhotoCountDTO data) {
        // A null count is ignored, so the label and stored DTO from the previous call stay.
        if (data != null) {
            this.mPhotoCountDTO = data;
            mTvUserPrivatePhotoLabel.setText(String.format("个人照片(%d)", data.totalCount));
        }
    }

    public void bindPublicPhoto(List<PictureDTO> data) {
        // The list is stored before the empty check, so a null or empty call also replaces what
        // thumbnail and "look all" taps pass on.
        photos = (ArrayList<PictureDTO>) data;
        // Clearing first keeps repeated calls from stacking thumbnails.
        mLlUserPrivatePhoto.removeAllViews();
        if (data == null || data.size() == 0) {
            return;
        }
        final int extra = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int width = DisplayUtil.getScreenWidth(getContext());
        // Square size for three thumbnails after two 8dp gaps plus 32dp more; at density 3 on a
        // 1080 px screen, (1080 - (24 * 2 + 96)) / 3 = 312 px each.
        int imageWidth = (width - (space * 2 + extra)) / 3;
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            PictureDTO dto = data.get(i);
            String url = dto.url;
            ImageView imageView = createImageView(i, imageWidth);
            bindClickListener(index, imageView);
            mLlUserPrivatePhoto.addView(imageView);
            if (i != 0) {
                // addView has already turned the plain ViewGroup.LayoutParams into
                // LinearLayout.LayoutParams, which is why this cast comes after addView; the
                // margin puts a gap before every thumbnail but the first.
                LinearLayout.LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
                lp.leftMargin = space;
                imageView.setLayoutParams(lp);
            }
            ImageLoader.album(getContext(), imageView, url);
        }
    }

    private void bindClickListener(final int index, ImageView imageView) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                // The URL list is built from photos at tap time, and index is this thumbnail's
                // position in it.
                for (PictureDTO bean : photos) {
                    list.add(bean.url);
                }
                PhotoBrowseActivity.startOnlyLook(getContext(), list, index, false);
            }
        });
    }

    private ImageView createImageView(int i, int imageWidth) {
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(R.id.id_image_tag, i);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(imageWidth, imageWidth);
        imageView.setLayoutParams(lp);
        return imageView;
    }
}
