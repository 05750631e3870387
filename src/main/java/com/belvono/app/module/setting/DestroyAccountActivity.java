/*
 * Account-cancellation screen. The user ticks the agreement switch, types a password and taps the
 * destroy button. onClick passes the check state and the password text to DestroyAccountPresenter
 * without checking either. The presenter answers through onDestroyAccountCallback, which exits the
 * app on success.
 */
package com.belvono.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.setting.contract.DestroyAccountContract;
import com.belvono.app.module.setting.presenter.DestroyAccountPresenter;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.SimpleSettingsView;

/**
 * 账号注销界面
 */

public class DestroyAccountActivity extends BaseIntricateActivity<DestroyAccountPresenter> implements DestroyAccountContract.View {
    @BindView(R.id.ssv_agree_protocol)
    SimpleSettingsView mSsvAgreeProtocol;
    @BindView(R.id.et_sure_password)
    EditText mEtSurePassword;
    @BindView(R.id.rb_destroy)
    RoundButton mRbDestroy;

    @Override
    public int getContentViewId() {
        return R.layout.activity_destroy_account;
    }

    @NonNull
    @Override
    public DestroyAccountPresenter bindPresenter() {
        return new DestroyAccountPresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("注销账号");
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * 启动当前的界面
     *
     * @param context
     */
    public static void startAction(Context context) {
        // Builds an explicit intent for this screen and starts it from the given context.
        Intent starter = new Intent(context, DestroyAccountActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.rb_destroy)
    public void onClick() {
        boolean checked = mSsvAgreeProtocol.isChecked();
        // Both values go to the presenter even when the box is unticked or the password is empty.
        // Any rule against that has to live in submitDestroyAccount.
        getPresenter().submitDestroyAccount(checked, mEtSurePassword.getText().toString());
    }

    @Override
    public void onDestroyAccountCallback(Boolean value) {
        // The Boolean is unboxed here, so the presenter must pass a non-null value. A false result
        // leaves the screen open and does nothing.
        if (value) {
            AppUtil.exitApp(this);
            ProfileStorageUtil.putPhone(null);
        }
    }
}
