/*
 * Invite-friend screen. bindView picks the reward image and the texts according to the stored
 * role, and closes the screen for any role other than ROLE_REQUIRE or ROLE_SUPPORT. bindData asks
 * the presenter for share info. onQueryShareInfoCallback either closes the screen when the reply
 * is null or stores it in mShareInfo. The invite button opens the share dialog only after that
 * field is set. onActivityResult also forwards every result to SocialManager.
 */
package com.belvono.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.manager.social.SocialManager;
import com.belvono.app.module.login.bean.SimpleUserProfile;
import com.belvono.app.module.setting.bean.ShareDTO;
import com.belvono.app.module.setting.contract.InviteFriendContract;
import com.belvono.app.module.setting.presenter.InviteFriendPresenter;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.HalfArcDrawable;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.SocialShareDialog;

/**
 * 邀请朋友
 */

public class InviteFriendActivity extends BaseIntricateActivity<InviteFriendPresenter> implements InviteFriendContract.View {
    @BindView(R.id.tv_invite_word)
    TextView mTvInviteWord;
    @BindView(R.id.rb_invite_imm)
    RoundButton mRbInviteImm;
    @BindView(R.id.topPanel)
    LinearLayout mTopPanel;
    @BindView(R.id.iv_invite_reward)
    ImageView mIvInviteReward;
    @BindView(R.id.tv_invite_reward)
    TextView mTvInviteReward;

    /**
     * Stays null until onQueryShareInfoCallback receives a non-null ShareDTO. onClick relies on
     * that to ignore taps made before then.
     */
    private ShareDTO mShareInfo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_friend;
    }

    @NonNull
    @Override
    public InviteFriendPresenter bindPresenter() {
        return new InviteFriendPresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("邀请好友");
        mTopPanel.setBackgroundDrawable(new HalfArcDrawable(ContextCompat.getColor(this, R.color.colorGold), 1.2f));

        // The role is read from storage for each branch. Each of the two known constants selects
        // its own image, reward line and invite text.
        if (ProfileStorageUtil.getRole() == Constant.ROLE_REQUIRE) {
            mIvInviteReward.setImageResource(R.mipmap.reword);

            mTvInviteReward.setText("好友也可获得30元现金红包奖励哦！");

            mTvInviteWord.setText("听说美女的朋友都是美女\n如果约糖还让你满意\n请分享给你的高颜值朋友\n只要她注册成功，你收获多多\u55b2！");
        } else if (ProfileStorageUtil.getRole() == Constant.ROLE_SUPPORT) {
            mIvInviteReward.setImageResource(R.mipmap.seven);

            mTvInviteReward.setText("好友也可获得免费7天会员体验哦！");

            mTvInviteWord.setText("独乐乐不如众乐乐，随手解救身边寂寞好友\n海量优质美女，总有一款是他的菜\n邀请好友注册成功，收获更多福利特权！");
        } else {
            //错误操作，直接结束
            finish();
        }
    }

    @Override
    protected void bindData() {
        super.bindData();

        // The base bindData runs first, then the share info request. The reply comes back through
        // onQueryShareInfoCallback.
        getPresenter().queryShareInfo();
    }

    @Override
    protected void bindEvent() {

    }


    public static void startAction(Context context) {
        // Builds an explicit intent for this screen and starts it from the given context.
        Intent intent = new Intent(context, InviteFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onQueryShareInfoCallback(ShareDTO value) {
        // A null reply is treated as a failed request: a toast is shown and the screen closes,
        // because the invite button has nothing to share without this data.
        if (value == null) {
            showFailedToast("服务器请求异常");
            finish();
        } else {
            mShareInfo = value;
        }
    }

    @Override
    public void onQueryUserInfoCallback(SimpleUserProfile value) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, every result is also passed to SocialManager together with
        // this activity.
        SocialManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @OnClick(R.id.rb_invite_imm)
    public void onClick() {
        // Taps do nothing until the share info has arrived. After that, the dialog receives the
        // share info and the stored invite code and is shown under the tag InviteDialog.
        if (mShareInfo != null) {
            SocialShareDialog.newInstance(mShareInfo, ProfileStorageUtil.getInviteCode()).show(getSupportFragmentManager(), "InviteDialog");
        }
    }
}
