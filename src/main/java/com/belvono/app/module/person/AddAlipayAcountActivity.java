/*
 * Collects a real name and an Alipay account from two text fields and submits them to the server
 * as a withdrawal account. A tap on the done button runs the empty-field checks first, and only
 * when both fields are non-empty does submit show progress and send the request. The callback
 * hides progress on either outcome. An ok reply closes the page with RESULT_OK, and a not-ok reply
 * keeps it open and shows the server's message.
 */
package com.belvono.app.module.person;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class AddAlipayAcountActivity extends BaseCompatActivity {


    @BindView(R.id.et_name)
    EditText mEdittextName;
    @BindView(R.id.et_alipay_account)
    EditText mEdittextAlipayAccount;
    @BindView(R.id.btn_done)
    RoundButton mBtnDone;

    /**
     * Starts the page for a result; the caller gets RESULT_OK under requestCode only after a
     * successful submission.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, AddAlipayAcountActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_alipay_acount;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("添加支付宝账号");
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Name is checked before account, so when both are empty only the name toast appears;
     * whitespace-only input passes, since TextUtils.isEmpty tests only for null or zero length.
     */
    @OnClick(R.id.btn_done)
    public void onClick() {
        String name = mEdittextName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "姓名不能为空");
        } else {
            String account = mEdittextAlipayAccount.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(this, "账号不能为空");
            } else {
                submit(name, account);
            }
        }
    }

    private void submit(String name, String account) {
        showProgress();
        HttpRequestManager.addWithdrawAccount(name, account, new DataCallback() {
            @Override
            public void onSuccess(int id, String result) {
                Logger.d("jsy addWithdrawAccount " + result);
                hideProgress();
                // Parsed with an untyped data payload, since only the ok flag and msg are used.
                Result<Object> r = HSON.parse(result, new TypeToken<Result<Object>>() {
                });
                if (r.isOk()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(AddAlipayAcountActivity.this, r.msg);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception exception) {
                hideProgress();
                ToastUtil.show(AddAlipayAcountActivity.this, "添加失败，请重试");
            }
        });
    }

}
