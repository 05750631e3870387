/*
 * Password reset screen. Tapping the phone field's right label asks FoundPasswordPresenter to send
 * a code for the typed number, and the reset button passes the phone, code and new password to
 * reset. The presenter drives the view through FoundPasswordContract.View. startCountdown locks
 * the code label while a CountdownHandler counts, and setVerifyCodeTextEnable toggles it directly.
 * onResetSuccess ends the screen with RESULT_OK and the phone in "param1".
 */
package com.belvono.app.module.login;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.login.contract.FoundPasswordContract;
import com.belvono.app.module.login.presenter.FoundPasswordPresenter;
import com.belvono.app.utils.CountdownHandler;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.UIUtil;

public class FoundPasswordActivity extends BaseIntricateActivity<FoundPasswordPresenter> implements FoundPasswordContract.View {
    @BindView(R.id.liv_phone)
    LoginInputView mLivPhone;
    @BindView(R.id.liv_verify)
    LoginInputView mLivVerify;
    @BindView(R.id.liv_password)
    LoginInputView mLivPassword;
    @BindView(R.id.rb_reset)
    RoundButton mRbReset;

    private CountdownHandler mCountdownHandler;

    @Override
    public int getContentViewId() {
        return R.layout.activity_found_password;
    }

    @NonNull
    @Override
    public FoundPasswordPresenter bindPresenter() {
        return new FoundPasswordPresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX()
                .setNavigationIcon(R.mipmap.ic_login_back)
                .transparentizeToolbarBackground()
                .setTitle(R.string.found_password);

        // Ticks write the count they receive into the after_resend_code label. onFinish restores
        // resend_code and re-enables the label that startCountdown disabled.
        mCountdownHandler = new CountdownHandler(60, new CountdownHandler.OnCountdownListener() {
            @Override
            public void onTick(int second) {
                mLivPhone.setRightLabel(getString(R.string.after_resend_code, second));
            }

            @Override
            public void onFinish() {
                mLivPhone.setRightLabel(getString(R.string.resend_code));
                mLivPhone.setRightLabelEnable(true);
            }
        });
    }

    @Override
    protected void bindEvent() {
        mLivPhone.setOnRightLabelClickListener(new LoginInputView.OnRightLabelClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftInput(FoundPasswordActivity.this);
                String phoneNum = mLivPhone.getText().toString();
                getPresenter().sendVerifyCode(phoneNum);
            }
        });
    }

    @OnClick(R.id.rb_reset)
    public void onClick() {
        UIUtil.hideSoftInput(this);
        String phoneNum = mLivPhone.getText().toString();
        String code = mLivVerify.getText().toString();
        String password = mLivPassword.getText().toString();
        // The three fields are read as typed, even when empty, and nothing is validated before
        // they reach the presenter.
        getPresenter().reset(phoneNum, code, password);
    }

    @Override
    public void onResetSuccess(String phone) {
        Intent intent = new Intent();
        // The result only reaches a caller that started this screen for a result, and
        // LoginActivity's enterFoundPage uses plain startActivity.
        intent.putExtra("param1", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setVerifyCodeTextEnable(boolean enable) {
        mLivPhone.setRightLabelEnable(enable);
    }

    @Override
    public void startCountdown() {
        // The label is disabled before counting starts, so further taps cannot request another
        // code until onFinish runs.
        mLivPhone.setRightLabelEnable(false);
        mCountdownHandler.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCountdownHandler is assigned only in bindView, so it stays null if the screen is
        // destroyed before bindView has run.
        if (mCountdownHandler != null)
            mCountdownHandler.cancel();
    }
}
