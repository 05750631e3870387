/*
 * Collects phone, verification code, password and invite code for registration and hands them to
 * RegisterPresenter, which reports back through the RegisterContract.View methods below. bindData
 * reads the register type and openId from the launching intent, prepares a 60-second resend
 * countdown and asks the presenter whether an invite code is required. The answer is stored in
 * needInviteCode and sent with every register request. Tapping the phone field's right label
 * requests a code, and the presenter answers with startCountdown or setVerifyCodeTextEnable. On
 * success the activity returns the phone, register type and password to its caller as a RESULT_OK
 * result.
 */
package com.belvono.app.module.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.basic.WebViewActivity;
import com.belvono.app.module.login.contract.RegisterContract;
import com.belvono.app.module.login.presenter.RegisterPresenter;
import com.belvono.app.utils.CountdownHandler;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.UIUtil;

public class RegisterActivity extends BaseIntricateActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.liv_phone)
    LoginInputView mLivPhone;
    @BindView(R.id.liv_verify)
    LoginInputView mLivVerify;
    @BindView(R.id.liv_password)
    LoginInputView mLivPassword;
    @BindView(R.id.liv_invite_code)
    LoginInputView mLivInviteCode;
    @BindView(R.id.rb_register)
    RoundButton mRbRegister;
    @BindView(R.id.tv_protocol)
    TextView mProtocolView;
    private CountdownHandler mCountdownHandler;
    /**
     * Read from extra param1, defaulting to 11 when the extra is absent. It is echoed back in the
     * result intent under param2.
     */
    private int registerType;
    private String openId;
    /**
     * False until onNeedInviteCodeCallback runs, so a register tap before the presenter answers
     * sends false.
     */
    private boolean needInviteCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @NonNull
    @Override
    public RegisterPresenter bindPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void bindView() {
        mProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(RegisterActivity.this, Constant.URL_PROTOCOL, "用户协议");
            }
        });
    }

    @Override
    protected void bindEvent() {
        mLivPhone.setOnRightLabelClickListener(new LoginInputView.OnRightLabelClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftInput(RegisterActivity.this);
                String phoneNum = mLivPhone.getText().toString();
                getPresenter().sendVerifyCode(phoneNum);
            }
        });
    }

    @Override
    protected void bindData() {
        super.bindData();
        getToolBarX().transparentizeToolbarBackground().setTitle(R.string.register);
        registerType = getIntent().getIntExtra("param1", 11);
        openId = getIntent().getStringExtra("param2");

        // Counts down 60 seconds and writes the remaining seconds into the phone field's right
        // label on each tick (59, 58, and so on). At zero it restores the resend text and
        // re-enables the label that startCountdown disabled.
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

        getPresenter().checkNeedInviteCode();

    }

    @OnClick(R.id.rb_register)
    public void onClick() {
        UIUtil.hideSoftInput(this);
        String phoneNum = mLivPhone.getText().toString();
        String code = mLivVerify.getText().toString();
        String password = mLivPassword.getText().toString();
        String inviteCode = mLivInviteCode.getText().toString();
        // No checks are made here; every value, including needInviteCode, goes to the presenter
        // exactly as typed.
        getPresenter().register(registerType, phoneNum, openId, code, password, inviteCode,needInviteCode);
    }

    @Override
    public void onRegisterSuccess(String phone, String password) {
        // The extra keys reuse the launch names: param1 now carries the phone, param2 the register
        // type and param3 the password, for the caller's onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("param1", phone);
        intent.putExtra("param2", registerType);
        intent.putExtra("param3", password);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including after a successful registration, so the page always
        // closes without a transition animation.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_no_anim);
    }

    @Override
    public void setVerifyCodeTextEnable(boolean enable) {
        mLivPhone.setRightLabelEnable(enable);
    }

    @Override
    public void startCountdown() {
        // The label is disabled first so it cannot issue another code request while the countdown
        // runs.
        mLivPhone.setRightLabelEnable(false);
        mCountdownHandler.start();
    }

    @Override
    public void onNeedInviteCodeCallback(Boolean need) {
        needInviteCode = need;
        // When the invite code is required the field shows no right label; when it is optional it
        // shows the options string.
        mLivInviteCode.setRightLabel(needInviteCode ? null : getString(R.string.options));
    }

    /**
     * Starts the page for a result, so the caller gets the registration outcome through
     * onActivityResult with the given requestCode.
     */
    public static void start(Activity context, int requestCode, int registerType, String openId) {
        Intent starter = new Intent(context, RegisterActivity.class);
        starter.putExtra("param1", registerType);
        starter.putExtra("param2", openId);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is created only in bindData, hence the null check. Cancelling keeps later
        // ticks from writing to views of a destroyed page.
        if (mCountdownHandler != null) {
            mCountdownHandler.cancel();
        }
    }
}
