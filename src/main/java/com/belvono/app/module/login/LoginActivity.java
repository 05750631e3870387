/*
 * Login screen that signs in with a phone and password, or through WeChat, QQ or Sina via the
 * Umeng social SDK. The login button calls doLogin directly. A third-party icon first checks that
 * the app is installed, stores the platform in media and requests permissions, and only then calls
 * doThirdLoginWithUmeng. LoginPresenter replies through LoginContract.View to open the main, role
 * choice, bind-phone, registration or video verification screen. Results from registration and
 * phone binding, and each CompleteUserInfoEvent, lead to another login attempt.
 */
package com.belvono.app.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.App;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.event.CompleteUserInfoEvent;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.core.manager.social.SocialManager;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.contract.LoginContract;
import com.belvono.app.module.login.presenter.LoginPresenter;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.AppUtil;
import com.belvono.mq.tools.UIUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseIntricateActivity<LoginPresenter>
        implements LoginContract.View {
    /**
     * These request codes tell onActivityResult which child screen sent a result. Note that
     * enterRegisterPage(uid, loginType) also uses REQUEST_CODE_BIND_MOBILE.
     */
    private static final int REQUEST_CODE_REGISTER = 1252;
    private static final int REQUEST_CODE_BIND_MOBILE = 16545;
    @BindView(R.id.liv_phone)
    LoginInputView mLivPhone;
    @BindView(R.id.liv_password)
    LoginInputView mLivPassword;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.rb_login)
    RoundButton mRbLogin;
    @BindView(R.id.rb_register)
    RoundButton mRbRegister;
    @BindView(R.id.iv_third_login_wechat)
    ImageView mIvThirdLoginWechat;
    @BindView(R.id.iv_third_login_qq)
    ImageView mIvThirdLoginQq;
    @BindView(R.id.iv_third_login_sina)
    ImageView mIvThirdLoginSina;

    /**
     * Holds the platform chosen by the last third-party icon tap. It is read later, when the
     * permission callback in doThirdLoginWithUMENG fires.
     */
    private SHARE_MEDIA media;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @NonNull
    @Override
    public LoginPresenter bindPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX()
                .setDisplayHomeAsUpEnabled(false)
                .transparentizeToolbarBackground()
                .setTitle(R.string.login);
        Log.d(tag, "bindView() called");
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Prefills the phone field with the stored number. initData also empties the password
        // field.
        String phone = ProfileStorageUtil.getPhoneNum();
        initData(phone);
    }

    @Override
    protected void bindEvent() {
    }

    /**
     * A single handler serves six views and branches on the clicked view's id. Icons for apps that
     * are not installed show a dialog and leave media unchanged.
     */
    @OnClick({R.id.tv_forget_password, R.id.rb_login, R.id.rb_register, R.id.iv_third_login_wechat, R.id.iv_third_login_qq, R.id.iv_third_login_sina})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                enterFoundPage();
                break;
            case R.id.rb_login:
                getPresenter().doLogin(mLivPhone.getText().toString(), mLivPassword.getText().toString());
                break;
            case R.id.rb_register:
                enterRegisterPage();
                break;
            case R.id.iv_third_login_wechat:
                if(SocialManager.isWechatInstall(this)){
                    media = SHARE_MEDIA.WEIXIN;
                    doThirdLoginWithUMENG();
                } else {
                    showMessageDialog(getString(R.string.third_app_uninstall,""));
                }

                break;
            case R.id.iv_third_login_qq:
                if(SocialManager.isQQInstall(this)){
                    media = SHARE_MEDIA.QQ;
                    doThirdLoginWithUMENG();
                } else {
                    showMessageDialog(getString(R.string.third_app_uninstall,""));
                }
                break;
            case R.id.iv_third_login_sina:
                if (SocialManager.isSinaInstall(this)) {
                    media = SHARE_MEDIA.SINA;
                    doThirdLoginWithUMENG();
                } else {
                    showMessageDialog(getString(R.string.third_app_uninstall, ""));
                }
                break;
            default:
                break;
        }
    }


    @AfterPermissionGranted(7)
    public void doThirdLoginWithUMENG() {
        PermissionUtil.givePermissionForUMENG(this, this, "第三方登录", new OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                getPresenter().doThirdLoginWithUmeng(LoginActivity.this, media);
            }

            @Override
            public void onPermissionDenied() {
                showFailedToast("权限不足");
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }

    private void enterFoundPage() {
        Intent intent = new Intent(this, FoundPasswordActivity.class);
        startActivity(intent);
    }

    private void enterRegisterPage() {
        // The screen is started for a result under REQUEST_CODE_REGISTER, so onActivityResult can
        // fill in the new credentials and log in with them.
        RegisterActivity.start(this, REQUEST_CODE_REGISTER, 11, null);
    }

    @Override
    public void enterMainPage(int role) {
        UIUtil.hideSoftInput(this);
        MainActivity.start(this);
        // Finishing removes the login screen from the back stack, so pressing back from the main
        // screen does not return here.
        finish();
    }

    @Override
    public void fillPhoneToEditText(String phone) {
        initData(phone);
    }

    /**
     * Replaces the phone text and always clears the password. Callers that need a password must
     * set it after this call, as onActivityResult and onRestoreInstanceState do.
     */
    private void initData(String phone) {
        mLivPhone.setText(phone);
        mLivPhone.setSelection();
        mLivPassword.setText("");
    }

    @Override
    public void enterRoleChoicePage(LoginInfo data) {
        Intent intent = new Intent(this, RoleChoiceActivity.class);
        intent.putExtra("param1", data);
        startActivity(intent);
        // Both the enter and exit animations are replaced with activity_no_anim.
        this.overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_no_anim);
    }

    @Override
    public void enterBindPhone(String accountId) {
        BindMobileActivity.startAction(this, REQUEST_CODE_BIND_MOBILE, accountId);
    }

    @Override
    public void enterRegisterPage(String uid, int loginType) {
        // REQUEST_CODE_BIND_MOBILE is used here, so this screen's result goes to the third-party
        // re-login branch of onActivityResult and not to the password branch.
        RegisterActivity.start(this, REQUEST_CODE_BIND_MOBILE, loginType, uid);
    }

    @Override
    public void enterVideoVerifyPage() {
        requestVideoPermission();
    }

    @AfterPermissionGranted(4)
    public void requestVideoPermission() {
        PermissionUtil.startCaptureVideo(this, this, new OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                VideoVerifyActivity.start(LoginActivity.this);
                // releaseReference runs in both the granted and the denied callback, so it follows
                // every outcome of this request.
                PermissionUtil.releaseReference();
            }

            @Override
            public void onPermissionDenied() {
                showFailedToast("权限不足");
                PermissionUtil.releaseReference();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen directly and is handled by
        // AppUtil.doubleClickExit.
        AppUtil.doubleClickExit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is forwarded before the result code is checked, so the Umeng SDK receives every
        // result, including cancelled ones.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REGISTER:
                    // Example: a registration that returns phone P in "param1" and password W in
                    // "param3" first fills P and clears the password, then sets W. performClick
                    // then runs the rb_login case of onClick, which logs in with P and W.
                    fillPhoneToEditText(data.getStringExtra("param1"));
                    mLivPassword.setText(data.getStringExtra("param3"));
                    int roleId = data.getIntExtra("param2", 11);
                    mRbLogin.performClick();
                    break;
                case REQUEST_CODE_BIND_MOBILE:
                    fillPhoneToEditText(data.getStringExtra("param1"));
                    // If the result carries no "param2", registerType is 11. SocialManager maps
                    // registerType to a platform, and the third-party login is repeated on that
                    // platform.
                    int registerType = data.getIntExtra("param2", 11);
                    getPresenter().doThirdLoginWithUmeng(this, SocialManager.getLoginUmengType(registerType));
                    break;
            }

        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler can click views and
     * call the presenter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompleteUserInfoEvent event) {
        int loginType = event.loginType;
        SHARE_MEDIA media = SocialManager.getLoginUmengType(loginType);
        // When getLoginUmengType gives no platform, the login is retried as a password login with
        // whatever the fields contain. Otherwise the third-party login runs again for that
        // platform.
        if (media == null) {
            mRbLogin.performClick();
        } else {
            getPresenter().doThirdLoginWithUmeng(this, media);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    public static void start() {
        // Starting from the application context has no existing task to join, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        Intent starter = new Intent(App.get(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(starter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys "phone" and "password" must match the keys that onRestoreInstanceState reads
        // back.
        outState.putString("phone", mLivPhone.getText().toString());
        outState.putString("password", mLivPassword.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            String phone = savedInstanceState.getString("phone");
            String password = savedInstanceState.getString("password");

            // initData runs first because it empties the password field, and the saved password is
            // set only after it.
            initData(phone);
            mLivPassword.setText(password);
        }


    }
}
