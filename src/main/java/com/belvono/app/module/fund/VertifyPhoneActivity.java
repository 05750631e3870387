/*
 * Verifies the user's phone before first-time pay password setup, as a view driven by
 * VertifyPhonePresenter. Tapping the phone field's right label sends the typed number to
 * sendVerifyCode. Through the VertifyPhoneContract.View methods, the label is enabled or disabled
 * and a countdown is started, with mCountdownHandler updating the label text on each tick. The
 * done button passes phone and code to vertify, and onVertifySuccess opens SetPayPasswordActivity
 * in setup mode and closes this screen.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.fund.contract.VertifyPhoneContract;
import com.belvono.app.module.fund.presenter.VertifyPhonePresenter;
import com.belvono.app.utils.CountdownHandler;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.UIUtil;

public class VertifyPhoneActivity extends BaseIntricateActivity<VertifyPhonePresenter>
                                implements VertifyPhoneContract.View{

    @BindView(R.id.edittext_phone)
    LoginInputView mEditPhone;
    @BindView(R.id.edittext_code)
    LoginInputView mEditCode;
    @BindView(R.id.btn_done)
    RoundButton mBtnDone;

    /**
     * Created in bindData; startCountdown depends on it being set, and onDestroy cancels it.
     */
    private CountdownHandler mCountdownHandler;

    public static void start(Context context) {
        Intent starter = new Intent(context, VertifyPhoneActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onVertifySuccess() {
        // The setup screen is launched before finish, while this activity is still a valid
        // context.
        SetPayPasswordActivity.startForSetWithResult(this, 0);
        finish();
    }

    @Override
    public void setVerifyCodeTextEnable(boolean enable) {
        mEditPhone.setRightLabelEnable(enable);
    }

    @Override
    public void startCountdown() {
        // The label is disabled before the countdown starts so no second code request can be made
        // during it; onFinish re-enables it.
        mEditPhone.setRightLabelEnable(false);
        mCountdownHandler.start();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_vertify_phone;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("身份验证");
    }

    @NonNull
    @Override
    public VertifyPhonePresenter bindPresenter() {
        return new VertifyPhonePresenter(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mCountdownHandler = new CountdownHandler(60, new CountdownHandler.OnCountdownListener() {
            @Override
            public void onTick(int second) {
                // Each tick replaces the label with the resend-after text holding the current
                // second value.
                mEditPhone.setRightLabel(getString(R.string.after_resend_code, second));
            }

            @Override
            public void onFinish() {
                mEditPhone.setRightLabel(getString(R.string.resend_code));
                mEditPhone.setRightLabelEnable(true);
            }
        });
    }

    @OnClick(R.id.btn_done)
    public void onClick() {
        UIUtil.hideSoftInput(this);
        String phoneNum = mEditPhone.getText().toString();
        String code = mEditCode.getText().toString();
        getPresenter().vertify(phoneNum, code);
    }

    @Override
    protected void bindEvent() {
        mEditPhone.setOnRightLabelClickListener(new LoginInputView.OnRightLabelClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftInput(VertifyPhoneActivity.this);
                String phoneNum = mEditPhone.getText().toString();
                getPresenter().sendVerifyCode(phoneNum);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the destroyed views; the null check covers
        // destruction before bindData has run.
        if(mCountdownHandler != null) mCountdownHandler.cancel();
    }
}
