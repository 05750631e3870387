/*
 * Screen that links a phone number to an account. It reads the account id from the launching
 * intent's "param1" extra. Tapping the phone field's right label asks BindMobilePresenter to send
 * a verification code, and the bind button sends the account id, phone, code and password to the
 * presenter's bind. The presenter answers through BindMobileContract.View: startCountdown disables
 * the code label while a CountdownHandler runs, and onBindSuccess closes the screen with RESULT_OK
 * and the bound phone in "param1".
 */
package com.belvono.app.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.login.contract.BindMobileContract;
import com.belvono.app.module.login.presenter.BindMobilePresenter;
import com.belvono.app.utils.CountdownHandler;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.UIUtil;

public class BindMobileActivity extends BaseIntricateActivity<BindMobilePresenter> implements BindMobileContract.View {
    @BindView(R.id.liv_phone)
    LoginInputView mLivPhone;
    @BindView(R.id.liv_verify)
    LoginInputView mLivVerify;
    @BindView(R.id.liv_password)
    LoginInputView mLivPassword;
    @BindView(R.id.rb_bind_mobile)
    RoundButton mRbBindMobile;

    private CountdownHandler mCountdownHandler;
    private String accountId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_mobile;
    }

    @NonNull
    @Override
    public BindMobilePresenter bindPresenter() {
        return new BindMobilePresenter(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // This is null when the intent carries no "param1". The value is passed unchanged to the
        // presenter in onClick.
        accountId = getIntent().getStringExtra("param1");
        getToolBarX()
                .transparentizeToolbarBackground()
                .setTitle("绑定手机号");

        // The handler is created with 60 and this listener, and both callbacks only rewrite
        // mLivPhone's right label. Each tick formats the count it is given into after_resend_code.
        // onFinish restores resend_code and re-enables the label that startCountdown disabled.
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
    protected void bindView() {

    }

    @Override
    protected void bindEvent() {
        mLivPhone.setOnRightLabelClickListener(new LoginInputView.OnRightLabelClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftInput(BindMobileActivity.this);
                String phoneNum = mLivPhone.getText().toString();
                // No check is made here, so the typed text, possibly empty, goes to the presenter
                // as is.
                getPresenter().sendVerifyCode(phoneNum);
            }
        });
    }

    @Override
    public void onBindSuccess(String phoneNum) {
        Intent intent = new Intent();
        intent.putExtra("param1", phoneNum);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setVerifyCodeTextEnable(boolean enable) {
        mLivPhone.setRightLabelEnable(enable);
    }

    @Override
    public void startCountdown() {
        // The label is disabled before the handler starts, so further taps cannot request another
        // code until onFinish or setVerifyCodeTextEnable re-enables it.
        mLivPhone.setRightLabelEnable(false);
        mCountdownHandler.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer touch this screen's views.
        if (mCountdownHandler != null) {
            mCountdownHandler.cancel();
        }
    }

    /**
     * This variant uses plain startActivity, so the phone that onBindSuccess puts into the result
     * reaches no caller.
     */
    public static void startAction(Context context, String accountId) {
        Intent starter = new Intent(context, BindMobileActivity.class);
        starter.putExtra("param1", accountId);
        context.startActivity(starter);
    }

    /**
     * The caller's onActivityResult gets requestCode back, with the bound phone in "param1" on
     * RESULT_OK.
     */
    public static void startAction(Activity context, int requestCode, String accountId) {
        Intent starter = new Intent(context, BindMobileActivity.class);
        starter.putExtra("param1", accountId);
        context.startActivityForResult(starter, requestCode);
    }

    @OnClick(R.id.rb_bind_mobile)
    public void onClick() {
        UIUtil.hideSoftInput(this);
        String phoneNum = mLivPhone.getText().toString();
        String code = mLivVerify.getText().toString();
        String password = mLivPassword.getText().toString();
        getPresenter().bind(accountId,phoneNum,code,password);
    }
}
