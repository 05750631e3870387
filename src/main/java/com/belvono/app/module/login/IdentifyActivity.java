/*
 * Verification screen driven by IdentifyPresenter. bindData asks the presenter for the price,
 * which comes back through showPrice. The submit button asks it to create an auth order, which
 * comes back through onAuthSuccess and opens PayActivity. A later successful PaymentEvent opens
 * SubmitProfileActivity with the login info from UserSession and closes this screen. Static texts
 * are styled with spans on bind, and the underlined links open a fee dialog or the invite screen.
 */
package com.belvono.app.module.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.util.MoneyFormatter;
import com.belvono.app.util.UserSession;
import com.belvono.app.core.event.InviteFriendEvent;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.login.contract.IdentifyContract;
import com.belvono.app.module.login.presenter.IdentifyPresenter;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.UserAuthDTO;
import com.belvono.app.module.setting.InviteFriendActivity;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the verification price and fee info, starts the auth payment and moves on to profile
 * submission once it is paid.
 */
public class IdentifyActivity extends BaseIntricateActivity implements IdentifyContract.IdentifyView {

    @BindView(R.id.tv_identify_number) TextView mTvIdentifyNumber;
    @BindView(R.id.tv_identify_price) TextView mTvIdentifyPrice;
    @BindView(R.id.tv_identify_fee) TextView mTvIdentifyFee;
    @BindView(R.id.rb_identify) RoundButton mRbIdentify;
    @BindView(R.id.tv_identify_invite) TextView mTvIdentifyInvite;

    /**
     * Built on the first tap of the fee link and reused afterwards.
     */
    private Dialog feeDialog = null;
    boolean canSubmit = true;
    /**
     * Read from UserSession in bindData and needed again when payment succeeds.
     */
    private LoginInfo loginInfo;

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        return newPresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_identify;
    }

    @NonNull
    public IdentifyPresenter newPresenter() {
        return new IdentifyPresenter(this);
    }

    @OnClick({R.id.tv_identify_fee, R.id.rb_identify, R.id.tv_identify_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_identify_fee:
                // The first tap builds the dialog through DialogHelper; later taps call show on
                // the cached instance.
                if (feeDialog == null) {
                    // The leading "1" is a placeholder character covered by the image span over
                    // range 0 to 1, so the gold point icon stands in front of the text.
                    SpannableStringBuilder ssb1 = new SpannableStringBuilder("1");
                    Drawable drawable = getResources().getDrawable(R.drawable.gold_point);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    ssb1.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb1.append(getString(R.string.identify_info1));
                    SpannableStringBuilder ssb2 = new SpannableStringBuilder("2");
                    // The same ImageSpan object is also set on the second builder, over its own
                    // placeholder character.
                    ssb2.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb2.append(getString(R.string.identify_info2));
                    feeDialog = DialogHelper.createInfoDialog(this, ssb1, ssb2, "", null);
                } else {
                    feeDialog.show();
                }
                break;
            case R.id.rb_identify:
                ((IdentifyPresenter) getPresenter()).submitAuth();
                break;
            case R.id.tv_identify_invite:
                InviteFriendActivity.startAction(this);
                break;
        }
    }

    @Override
    protected void bindView() {
        // These are default texts shown before any data arrives; showPrice later replaces the
        // price line.
        getToolBarX().setTitle("认证");
        initNumberText();
        initPriceText();
        initFeeText();
        initInviteText();
    }

    @Override
    protected void bindData() {
        super.bindData();
        ((IdentifyPresenter) getPresenter()).loadPrice();
        loginInfo = UserSession.getLoginInfo();
        if (loginInfo == null) {
            showToast("登录信息丢失");
            finish();
        }
    }

    private void initFeeText() {
        String fee = getString(R.string.identify_fee);
        SpannableStringBuilder ssb = new SpannableStringBuilder(fee);
        ssb.setSpan(new UnderlineSpan(), 0, fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvIdentifyFee.setText(ssb);
    }

    private void initInviteText() {
        String invite = "邀请好友免认证";
        SpannableStringBuilder ssb = new SpannableStringBuilder(invite);
        ssb.setSpan(new UnderlineSpan(), 0, invite.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvIdentifyInvite.setText(ssb);
    }

    private void initPriceText() {
        // Fallback price shown until showPrice replaces it.
        setPriceText("¥39");
    }

    private void setPriceText(String str) {
        // Only the price part is colored. The prefix is 5 characters long, so for "¥39" the span
        // runs from 5 to 8.
        SpannableStringBuilder ssb = new SpannableStringBuilder("心动价: ");
        int start = ssb.length();
        ssb.append(str);
        int end = ssb.length();
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(206, 165, 110));
        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvIdentifyPrice.setText(ssb);
    }

    private void initNumberText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("已有");
        int start = ssb.length();
        String num = "3214 位";
        // The prefix "已有" is 2 characters and "3214 位" is 6, so the colored span covers 2 to 8:
        // the count and its unit.
        int end = start + num.length();
        ssb.append(num)
                .append("魅力甜心通过了严格的视频认证\n无马甲、无酒托，100%真实");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(247, 98, 96));
        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvIdentifyNumber.setText(ssb);
    }

    @Override
    protected void bindEvent() { }

    public static void start(Context context, LoginInfo loginInfo){
        Intent intent = new Intent(context, IdentifyActivity.class);
        // bindData reads login info from UserSession, not from this extra.
        intent.putExtra("param1", loginInfo);
        context.startActivity(intent);
    }

    @Override
    public void showPrice(String price) {
        // A null price is treated as a failed query and closes the screen. Otherwise
        // MoneyFormatter shapes the value and a ¥ sign is prefixed.
        if (price == null) {
            showToast("数据查询失败");
            finish();
        } else {
            setPriceText(String.format("¥%s", MoneyFormatter.format(price)));
        }
    }

    @Override
    public void onAuthSuccess(UserAuthDTO userAuthDTO) {
        // The amount and pay number go to PayActivity; the payment result returns here as a
        // PaymentEvent.
        PayActivity.startForMembership(this, userAuthDTO.amount, userAuthDTO.payNo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent event) {
        // canSubmit lets only the first successful payment event open SubmitProfileActivity;
        // repeated events are ignored.
        if (canSubmit && event.isSuccess) {
            // Without login info, profile submission cannot continue, so the screen closes
            // instead.
            if (loginInfo == null) {
                showToast("登录信息丢失");
                finish();
            } else {
                canSubmit = false;
                SubmitProfileActivity.startAction(this, loginInfo);
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteFriendEvent event) {
        // Skipped while the screen is finishing, so no dialog opens on a closing activity.
        if (event.success && !this.isFinishing()) {
            showMessageDialog("成功邀请好友会有短信通知,请留意");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
