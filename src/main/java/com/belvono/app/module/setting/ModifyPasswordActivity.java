/*
 * Screen for changing the password: the user fills in the old password, the new password and a
 * confirmation, then presses reset. The base activity gets the layout from getContentViewId and
 * the presenter from bindPresenter. onClick passes the three texts to the presenter exactly as
 * typed. The presenter answers through onPasswordResetResult.
 */
package com.belvono.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.setting.contract.ModifyPasswordContract;
import com.belvono.app.module.setting.presenter.ModifyPasswordPresenter;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;

public class ModifyPasswordActivity extends BaseIntricateActivity<ModifyPasswordPresenter>
        implements ModifyPasswordContract.View {


    @BindView(R.id.liv_old_password)
    LoginInputView mLivOldPassword;
    @BindView(R.id.liv_new_password)
    LoginInputView mLivNewPassword;
    @BindView(R.id.liv_sure_password)
    LoginInputView mLivSurePassword;
    @BindView(R.id.rb_reset)
    RoundButton mRbReset;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_password;
    }

    @Override
    @NonNull
    public ModifyPasswordPresenter bindPresenter() {
        // The activity passes itself as the contract View so the presenter can report back through
        // onPasswordResetResult.
        return new ModifyPasswordPresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("更改密码");
    }

    @Override
    protected void bindEvent() {

    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.rb_reset)
    public void onClick() {
        // No check is made here that the new password and the confirmation match; all three
        // strings go to the presenter untouched.
        getPresenter().submitPasswordModify(mLivOldPassword.getText().toString(),
                mLivNewPassword.getText().toString(), mLivSurePassword.getText().toString());
    }

    @Override
    public void onPasswordResetResult(boolean success) {
        // A false result shows nothing from this method.
        if (success) {
            showMessageDialog("重置成功,退出帐号后可用于登录", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen closes only after the user confirms the success dialog.
                    finish();
                }
            });
        }
    }
}
