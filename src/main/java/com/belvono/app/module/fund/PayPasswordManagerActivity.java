/*
 * Screen that offers set, modify and recover actions for the payment password. It reads the
 * account info from an intent extra and disables the set button when that info says a password
 * exists. The button is also disabled once SetPayPasswordActivity returns RESULT_OK for
 * REQUEST_SET. The modify and recover actions open their screens without waiting for a result.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.widget.RoundButton;

public class PayPasswordManagerActivity extends BaseCompatActivity {
    /**
     * Request code for setting the password; onActivityResult checks against this value.
     */
    public static final int REQUEST_SET = 1;

    /**
     * May be null, since MyFundActivity passes its account info even before its first successful
     * load.
     */
    private AccountInfoDTO mAccountInfo;

    @BindView(R.id.btn_set_psw)
    RoundButton mBtnSetPassword;
    @BindView(R.id.btn_modify_psw)
    RoundButton mBtnModifyPassword;
    @BindView(R.id.btn_find_psw)
    RoundButton mBtnFindPassword;

    public static void start(Context context, AccountInfoDTO accountInfoDTO) {
        Intent starter = new Intent(context, PayPasswordManagerActivity.class);
        // The key must match the one read in handleIntent.
        starter.putExtra("accountInfo", accountInfoDTO);
        context.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);
        mAccountInfo = intent.getParcelableExtra("accountInfo");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_password_manager;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle(R.string.password_manager);
        // 账户信息可能尚未加载
        if (mAccountInfo != null && mAccountInfo.pwdStatus) {
            // The set button stays enabled when the info is missing or reports no password.
            mBtnSetPassword.setEnabled(false);
        }
    }

    @Override
    protected void bindEvent() {

    }

    @OnClick({R.id.btn_set_psw, R.id.btn_modify_psw, R.id.btn_find_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_set_psw:
                SetPayPasswordActivity.startForSetWithResult(this, REQUEST_SET);
                break;
            case R.id.btn_modify_psw:
                SetPayPasswordActivity.startForModify(this);
                break;
            case R.id.btn_find_psw:
                VertifyPhoneActivity.start(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SET) {
            if (resultCode == RESULT_OK) {
                // Only the button changes here; mAccountInfo is not updated.
                mBtnSetPassword.setEnabled(false);
            }
        }
    }
}
