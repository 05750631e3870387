/*
 * The header of the personal page: avatar, nickname, a fund line, shortcut buttons and a settings
 * button, over a top area painted with HalfArcDrawable. The constructor sets it up for the
 * app-wide role from App.getRole(). refresh then redraws it for a given User and keeps that User
 * in mUserExtend, which the click handler and updateImageAndNick read. Role 2 shows the fund
 * amount, a VIP suffix and a membership button, while other roles get a wallet button. At the end,
 * the online foundation switch decides which of these stay visible.
 */
package com.belvono.app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.manager.OnlineConfigManager;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.fund.MyFundActivity;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.MyCollectionActivity;
import com.belvono.app.module.person.PhotoAlbumActivity;
import com.belvono.app.module.person.PhotoBrowseActivity;
import com.belvono.app.module.person.UserProfileActivity;
import com.belvono.app.module.setting.SettingsActivity;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class PersonHeaderView extends LinearLayout {

    private Context mContext;
    @BindView(R.id.tv_nickname) TextView mTvNickname;
    @BindView(R.id.tv_money) TextView mTvMoney;
    @BindView(R.id.topView) RelativeLayout mTopView;
    @BindView(R.id.btn_membership) TextView mBtnMembership;
    @BindView(R.id.btn_album) TextView mBtnAlbum;
    @BindView(R.id.btn_collection) TextView mBtnCollection;
    @BindView(R.id.btn_my_dynamic) TextView mBtnMyDynamic;
    @BindView(R.id.ib_settings) ImageButton mIbSettings;
    @BindView(R.id.space1) Space mSpace;
    @BindView(R.id.tag_layout) LinearLayout mTagLayout;
    @BindView(R.id.riv_avatar) RoundedImageView mRivAvatar;

    User mUserExtend;

    public PersonHeaderView(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.layout_person_header, this);
        ButterKnife.bind(this);
        mTopView.setBackgroundDrawable(new HalfArcDrawable());
        initHeaderViewByRole(App.getRole());
        if (App.isAndroidKitkat()) {
            mTopView.setGravity(Gravity.BOTTOM);
        } else {
            mTopView.setGravity(Gravity.NO_GRAVITY);
        }
    }

    public void hideTagLayout() {
        mTagLayout.setVisibility(GONE);
    }

    public void refresh(User userExtend) {
        if (userExtend != null) {
            mUserExtend = userExtend;
            initHeaderViewByRole(userExtend.role);
            // Example: nickname "nick", vip 3 and vipName "Gold" display as "nick | Gold", and
            // level 3 is saved through ProfileStorageUtil.
            if (userExtend.role == 2) {
                // An empty foundation shows the fixed label instead of the formatted amount.
                String tvMoneyString = StringUtil.isEmpty(userExtend.foundation) ?
                        "基金" : getResources().getString(R.string.fund_amount, userExtend.foundation);
                mTvMoney.setText(tvMoneyString);
                String nickname = userExtend.nickname;
                if (userExtend.vip > 0) {
                    nickname += " | " + userExtend.vipName;
                    ProfileStorageUtil.putVipLevel(userExtend.vip);
                }
                mTvNickname.setText(nickname);
                // The listener is replaced on each refresh, so only one is ever set.
                mTvMoney.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyFundActivity.start(getContext());
                    }
                });
            } else {
                mTvNickname.setText(userExtend.nickname);
            }

            ImageLoader.avatar(mContext, mRivAvatar, userExtend.avatar);
        }
    }

    /**
     * Sets the membership button's text and top icon for the role, then runs updateView, whose
     * result can override the visibility chosen here.
     */
    private void initHeaderViewByRole(int role) {
        if (role == 2) {
            mTvMoney.setVisibility(VISIBLE);
            mBtnMembership.setText("会员");
            mBtnMembership.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.me_vip, 0,0);
        } else {
            mTvMoney.setVisibility(GONE);
            mBtnMembership.setText("钱包");
            mBtnMembership.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wallet, 0,0);
        }
        boolean showFoundation = OnlineConfigManager.instance().getFoundationEnableConfiguration();
        updateView(showFoundation);
    }

    public void updateView(boolean showFoundation) {
        // This checks the app role, not the role passed to initHeaderViewByRole. For
        // Constant.ROLE_REQUIRE the foundation switch shows or hides the spacer and the membership
        // button; otherwise all three views are shown, mTvMoney included.
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            mSpace.setVisibility(showFoundation ? VISIBLE : GONE);
            mBtnMembership.setVisibility(showFoundation ? VISIBLE : GONE);
        } else {
            mSpace.setVisibility(VISIBLE);
            mBtnMembership.setVisibility(VISIBLE);
            mTvMoney.setVisibility(VISIBLE);
        }
    }

    public View getTopView() {
        return mTopView;
    }

    @OnClick({R.id.riv_avatar, R.id.btn_membership, R.id.btn_album,
            R.id.btn_collection, R.id.btn_my_dynamic, R.id.ib_settings })
    public void onClick(View view) {
        // The avatar, album and membership actions depend on mUserExtend, which stays null until
        // refresh receives a user. Until then the avatar tap does nothing and the other two take
        // the non-role-2 path.
        switch (view.getId()) {
            case R.id.riv_avatar:
                if (mUserExtend != null) {
                    // The browser receives a one-item list and starts at index 0.
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(mUserExtend.avatar);
                    PhotoBrowseActivity.startOnlyLook(getContext(), list, 0, false);
                }
                break;
            case R.id.ib_settings:
                SettingsActivity.start(getContext());
                break;
            case R.id.btn_my_dynamic:
                // 我的动态
                UserProfileActivity.startForResult((Activity) mContext, 0x1);
                break;
            case R.id.btn_album:
                // 相册
                if (mUserExtend != null && mUserExtend.role == 2) {
                    PhotoAlbumActivity.startForSponsor(getContext());
                } else {
                    PhotoAlbumActivity.start(getContext());
                }
                break;
            case R.id.btn_collection:
                // 收藏
                MyCollectionActivity.start(getContext());
                break;
            case R.id.btn_membership:
                if (mUserExtend != null && mUserExtend.role == 2) {
                    // 会员
                    MemberShipActivity.start(getContext());
                } else {
                    // 钱包
                    MyFundActivity.start(getContext());
                }
                break;
        }
    }

    /**
     * Needs an earlier refresh with a non-null user, since it writes into mUserExtend. Web URLs go
     * through the avatar loader and anything else is treated as a local path; an empty imgUrl
     * skips loading but is still stored.
     */
    public void updateImageAndNick(String imgUrl, String nickname) {
        if (StringUtil.isNotEmpty(imgUrl)) {
            if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                ImageLoader.avatar(mContext, mRivAvatar, imgUrl);
            } else {
                ImageLoader.displayLocalPhoto(mContext, mRivAvatar, imgUrl);
            }
        }
        // The stored nickname has no VIP suffix; the suffix is added only to the displayed copy
        // below.
        mUserExtend.avatar = imgUrl;
        mUserExtend.nickname = nickname;

        // Here the suffix uses the numeric level, so vip 3 gives "nick | VIP3", unlike refresh,
        // which uses vipName.
        if (mUserExtend.vip > 0) {
            nickname += " | VIP" + mUserExtend.vip;
            ProfileStorageUtil.putVipLevel(mUserExtend.vip);
        }

        mTvNickname.setText(nickname);

    }
}
