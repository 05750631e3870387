/*
 * Role picker with two choices and a confirm step. When the "param2" extra is missing, the screen
 * runs the login flow: the login info from UserSession gets the chosen role and goes to
 * RoleSelectionPresenter, which continues through gotoSubmitProfile or gotoIdentify. When launched
 * through start, the extra is false. The role and user state 1 are then saved locally, push is
 * initialised, finishAll is called and the main screen starts.
 */
package com.belvono.app.module.login;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.util.UserSession;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.manager.AppManager;
import com.belvono.app.core.push.PushManager;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.contract.RoleSelectionContract;
import com.belvono.app.module.login.presenter.RoleSelectionPresenter;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.StrokeCircleButton;
import com.belvono.app.widget.dialog.DialogHelper;

public class RoleSelectionActivity extends BaseIntricateActivity implements RoleSelectionContract.RoleSelectionView {

    @BindView(R.id.scb_support) StrokeCircleButton mScbSupport;
    @BindView(R.id.ib_close) ImageButton mIbClose;
    @BindView(R.id.scb_require) StrokeCircleButton mScbRequire;
    @BindView(R.id.rb_commit) RoundButton mCommitButton;

    /**
     * Decides whether the confirm dialog takes the presenter path or the local save path.
     */
    private boolean fromLogin;
    private LoginInfo loginInfo;
    private int selectedRole;
    private AlertDialog confirmDialog;

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        return newPresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_role_selection;
    }

    @NonNull
    public RoleSelectionPresenter newPresenter() {
        return new RoleSelectionPresenter(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Defaults to true, so any launch that omits the extra is handled as the login flow.
        fromLogin = getIntent().getBooleanExtra("param2", true);
        if (fromLogin) {
            loginInfo = UserSession.getLoginInfo();
        }
    }

    @Override
    protected void bindView() {
        // Commit stays disabled until a role button is tapped.
        mCommitButton.setEnabled(false);
    }

    @Override
    protected void bindEvent() {

    }

    @OnClick({R.id.scb_support, R.id.scb_require, R.id.rb_commit, R.id.ib_close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rb_commit:
                showConfirmDialog();
                break;
            case R.id.scb_support:
                // Support maps to role 2 and require maps to role 1. The two buttons act as a
                // pair, with only the tapped one selected.
                selectedRole = 2;
                mCommitButton.setEnabled(true);
                mScbSupport.setSelected(true);
                mScbRequire.setSelected(false);
                break;
            case R.id.scb_require:
                selectedRole = 1;
                mCommitButton.setEnabled(true);
                mScbSupport.setSelected(false);
                mScbRequire.setSelected(true);
                break;
            case R.id.ib_close:
                finish();
                break;
        }
    }

    private void showConfirmDialog() {
        // Stored in a field so that its own listener can dismiss it. The message warns that the
        // role cannot be changed once chosen.
        confirmDialog = DialogHelper.createConfirmDialog(this, "角色一经选择,不可更改", "重选", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (fromLogin) {
                    // The role is written onto the session's login info before submission, so the
                    // presenter receives it with the role already set.
                    loginInfo.userInfo.role = selectedRole;
                    ((RoleSelectionPresenter) getPresenter()).submitRole(loginInfo);
                } else {
                    UserSession.setRole(selectedRole);
                    UserSession.setUserState(1);
                    PushManager.getInstance().init();
                    finish();
                    AppManager.getInstance().finishAll();
                    MainActivity.start(RoleSelectionActivity.this);
                }
            }
        });
    }

    public static void start(Context context){
        Intent intent = new Intent(context, RoleSelectionActivity.class);
        // False marks a launch from outside the login flow.
        intent.putExtra("param2", false);
        context.startActivity(intent);
    }

    @Override
    public void gotoSubmitProfile() {
        finish();
        SubmitProfileActivity.startAction(this, loginInfo);
    }

    @Override
    public void gotoIdentify() {
        finish();
        IdentifyActivity.start(this, loginInfo);
    }
}
