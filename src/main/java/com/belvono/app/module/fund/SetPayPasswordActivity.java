/*
 * Collects a pay password through a PasswordInputView, either for first-time setup or for changing
 * an existing one, chosen by the entry_type extra. Each completed entry arrives in onComplete. In
 * setup mode, and in modify mode once the old password has passed vertifyPayPassword,
 * doSetPasswordProcess takes a first entry and a confirming second entry, and shows the done
 * button only when they match. The done button then calls setPayPassword or modifyPayPassword.
 * Both report to the shared dataCallback, which on success posts SetPayPasswordEvent, returns
 * RESULT_OK and finishes, and otherwise resets both entries.
 */
package com.belvono.app.module.fund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.SetPayPasswordEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.widget.PasswordInputView;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.UIUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SetPayPasswordActivity extends BaseCompatActivity
        implements PasswordInputView.InputCompleteListener {

    /**
     * 首次设置密码
     */
    public static final int ENTRY_TYPE_SET = 1;

    /**
     * 修改密码
     */
    public static final int ENTRY_TYPE_MODIFY = 2;

    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @BindView(R.id.password_view)
    PasswordInputView mPasswordView;

    @BindView(R.id.btn_done)
    RoundButton mBtnDone;

    /**
     * An empty mFirstInput means the next completed entry is the first of the pair; resetForSet
     * sets it to null, which TextUtils.isEmpty treats as empty too.
     */
    private String mFirstInput = "";
    private String mSecondInput = "";
    /**
     * Holds the entry accepted by the server check and is sent as the old password by
     * modifyPayPassword; it stays empty in setup mode.
     */
    private String mOriginPassword = "";

    private int mEntryType;
    /**
     * Set only after a successful check and never cleared in this class, so a failed confirmation
     * after verification returns to the two-entry step rather than to the check.
     */
    private boolean mHasCheck = false; //是否验证过密码


    /**
     * 修改密码入口
     */
    public static void startForModify(Context context) {
        Intent starter = new Intent(context, SetPayPasswordActivity.class);
        // The key must match the one read in handleIntent.
        starter.putExtra("entry_type", ENTRY_TYPE_MODIFY);
        context.startActivity(starter);
    }

    /**
     * 首次设置入口
     */
    public static void startForSetWithResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, SetPayPasswordActivity.class);
        starter.putExtra("entry_type", ENTRY_TYPE_SET);
        // Started for a result so the caller receives RESULT_OK from dataCallback after a
        // successful save.
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        // A missing extra falls back to setup mode.
        mEntryType = intent.getIntExtra("entry_type", ENTRY_TYPE_SET);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_pay_password;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindView() {
        // Posted so the keyboard is requested after the input view has been attached and laid out.
        mPasswordView.post(new Runnable() {
            @Override
            public void run() {
                UIUtil.showSoftInput(SetPayPasswordActivity.this, mPasswordView);
            }
        });
        if (mEntryType == ENTRY_TYPE_SET) {
            getToolBarX().setTitle("设置密码");
            mTvTip.setText(R.string.psw_set);
        } else {
            getToolBarX().setTitle("修改密码");
            mTvTip.setText(R.string.psw_vertify);
        }
    }

    @Override
    protected void bindEvent() {
        mPasswordView.setCompleteListener(this);
    }

    @Override
    public void onComplete(String password) {
        // In modify mode the first completed entry goes to doCheckPasswordProcess; once that check
        // succeeds, later entries go to doSetPasswordProcess as the new password and its
        // confirmation.
        if (mEntryType == ENTRY_TYPE_SET) {
            doSetPasswordProcess(password);
        } else {
            if (mHasCheck) {
                doSetPasswordProcess(password);
            } else {
                doCheckPasswordProcess(password);
            }
        }
    }

    private void doCheckPasswordProcess(final String password) {
        HttpRequestManager.vertifyPayPassword(password, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                // Cleared on every response so the same view can take the next entry; after a
                // success that entry becomes the first new-password entry, because mFirstInput is
                // still empty.
                mPasswordView.clear();
                Result<Object> result = HSON.parse(body, new TypeToken<Result<Object>>() {
                });
                if (result == null) {
                    ToastUtil.show(SetPayPasswordActivity.this, "密码验证失败，请重试");
                } else if (result.isOk()) {
                    mTvTip.setText(R.string.psw_set);
                    mOriginPassword = password;
                    mHasCheck = true;
                } else {
                    ToastUtil.show(SetPayPasswordActivity.this, result.msg);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception exception) {
                mPasswordView.clear();
                ToastUtil.show(SetPayPasswordActivity.this, "密码验证失败，请重试");
            }
        });

    }

    private void doSetPasswordProcess(String password) {
        // Example: entering 1234 then 1234 shows the done button; entering 1234 then 5678 calls
        // resetForSet and shows the mismatch toast.
        if (TextUtils.isEmpty(mFirstInput)) {
            mFirstInput = password;
            mPasswordView.clear();
            mTvTip.setText(R.string.psw_input_again);
        } else {
            mSecondInput = password;
            if (!mSecondInput.equals(mFirstInput)) {
                //俩次密码不一致，清空重新
                resetForSet();
                ToastUtil.show(this, R.string.psw_not_match);
            } else {
                mBtnDone.setVisibility(View.VISIBLE);
                UIUtil.hideSoftInput(this);
            }
        }
    }

    private void resetForSet() {
        mFirstInput = null;
        mSecondInput = null;
        mTvTip.setText(R.string.psw_input);
        mPasswordView.clear();
        mBtnDone.setVisibility(View.GONE);
    }


    /**
     * Shared by the set and modify requests; every failure path calls resetForSet so the user
     * starts a fresh pair, while mHasCheck and mOriginPassword are kept.
     */
    DataCallback dataCallback = new DataCallback() {
        @Override
        public void onSuccess(int id, String body) {
            hideProgress();
            Result<Object> result = HSON.parse(body, new TypeToken<Result<Object>>() {
            });
            if (result == null) {
                ToastUtil.show(SetPayPasswordActivity.this, "密码设置失败，请重试");
                resetForSet();
            } else if (result.isOk()) {
                ToastUtil.show(SetPayPasswordActivity.this, "密码设置成功");
                EventBus.getDefault().post(new SetPayPasswordEvent());
                // setResult must run before finish so the result reaches the caller of
                // startForSetWithResult.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.show(SetPayPasswordActivity.this, "密码设置失败，原因：" + result.msg);
                resetForSet();
            }
        }

        @Override
        public void onFailed(int id, Call call, Exception exception) {
            hideProgress();
            ToastUtil.show(SetPayPasswordActivity.this, "密码设置失败，请重试");
            resetForSet();
        }
    };

    private void modifyPayPassword() {
        // mSecondInput equals mFirstInput here, because the done button is shown only after a
        // matching pair.
        HttpRequestManager.modifyPayPassword(mOriginPassword, mSecondInput, dataCallback);
    }

    private void setPayPassword() {
        showProgress();
        HttpRequestManager.setPayPassword(mSecondInput, dataCallback);
    }

    @OnClick(R.id.btn_done)
    public void onClick() {
        // Setup saves the confirmed entry directly; modification is sent only when mHasCheck is
        // set, otherwise the click does nothing.
        if (mEntryType == ENTRY_TYPE_SET) {
            setPayPassword();
        } else {
            //修改支付密码
            if (mHasCheck) modifyPayPassword();
        }
    }

}
