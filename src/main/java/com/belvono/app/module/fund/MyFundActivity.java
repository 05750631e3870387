/*
 * Wallet or fund screen that shows the account balance, with top-up and withdraw buttons and a
 * menu for fund and payment-password management. requestWalletInfo loads the account into
 * mAccountInfo, which enables withdrawing and supplies the balance and password status the
 * withdraw flow checks. The load runs again after successful payments and withdrawals and after
 * password-set events arriving through EventBus. Withdrawing passes only on Tuesday by server
 * time, or in debug builds, and needs a minimum balance for the ROLE_REQUIRE role. It then
 * requires payment-password verification before WithdrawAccountActivity opens. The role also picks
 * the titles, the tip text and whether top-up is shown.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.BuildConfig;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.core.event.SetPayPasswordEvent;
import com.belvono.app.core.event.WithdrawEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.RoundDrawable;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.NetworkUtil;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFundActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code for SetPayPasswordActivity; onActivityResult matches on this value.
     */
    public static final int REQUEST_SET = 0;
    public static final int REQUEST_ACCOUNT = 1;

    @BindView(R.id.tv_money)
    TextView mTextViewMoney;
    @BindView(R.id.btn_withdraw)
    RoundButton mBtnWithdraw;
    @BindView(R.id.btn_top_up)
    RoundButton mBtnTopUp;
    @BindView(R.id.withdraw_tip)
    TextView mWithdrawTip;
    /**
     * 零钱、基金
     */
    @BindView(R.id.text)
    TextView mContentText;
    /**
     * Bottom menu dialog, built on the first menu tap and reused after that.
     */
    private AlertDialog mDialog;

    /**
     * Last account info from the server. It stays null until the first successful load and is
     * replaced by each later ok reply.
     */
    private AccountInfoDTO mAccountInfo;

    /**
     * After the payment password is verified, the verified password goes to the withdraw-account
     * screen together with the cached account info.
     */
    DialogFactory.PayPasswordVertifyListener mListener = new DialogFactory.PayPasswordVertifyListener() {
        @Override
        public void onVertifyPayPasswordSuccess(String psw) {
            // 跳转至提现账户界面
            WithdrawAccountActivity.start(MyFundActivity.this, mAccountInfo, psw);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_fund;
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void bindData() {

        // Both callbacks of requestWalletInfo hide this indicator. Reloads triggered by events
        // show no progress.
        showProgress();
        requestWalletInfo();
    }

    /**
     * 请求钱包信息
     */
    protected void requestWalletInfo() {
        // 请求账户金融等信息
        HttpRequestManager.queryFinance(new DataCallback() {
            @Override
            public void onSuccess(int i, String s) {
                hideProgress();
                Result<AccountInfoDTO> accountInfoDTOResult = HSON.parse(s, new TypeToken<Result<AccountInfoDTO>>() {
                });
                if (accountInfoDTOResult == null) { //解析失败
                    ToastUtil.show(MyFundActivity.this, "数据获取失败，请重试");
                } else {
                    if (accountInfoDTOResult.isOk()) { //状态正常

                        // The withdraw button is enabled only here, after account info arrives;
                        // bindView starts it disabled.
                        mBtnWithdraw.setEnabled(true);
                        mAccountInfo = accountInfoDTOResult.data;
                        mTextViewMoney.setText(MoneyUtil.getMoneyYuan(mAccountInfo.balance));
                    } else {
                        // On failure the server message is shown and the balance text is cleared,
                        // but mAccountInfo keeps any earlier value.
                        ToastUtil.show(MyFundActivity.this, accountInfoDTOResult.msg);

                        mTextViewMoney.setText("");
                    }

                }
            }

            @Override
            public void onFailed(int i, Call call, Exception e) {
                hideProgress();
                ToastUtil.show(MyFundActivity.this, "数据获取失败，请重试");
                mTextViewMoney.setText("");

            }
        });
    }

    @Override
    protected void bindView() {
        getToolBarX().setOverflowIcon(R.mipmap.more);
        // ROLE_REQUIRE users get wallet wording, no top-up button and a filled withdraw button
        // with white text. All other roles see fund wording.
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            mBtnTopUp.setVisibility(View.GONE);
            mBtnWithdraw.setBackgroundDrawable(new RoundDrawable());
            mBtnWithdraw.setTextColor(getResources().getColor(R.color.color_bg_white));
            getToolBarX().setTitle(R.string.wallet);
            mContentText.setText(R.string.my_wallet);
        } else {
            getToolBarX().setTitle(R.string.fund);
            mContentText.setText(R.string.my_fund);
        }
        mWithdrawTip.setVisibility(View.VISIBLE);
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            // The tip strings contain HTML markup and are rendered through Html.fromHtml.
            mWithdrawTip.setText(Html.fromHtml(getString(R.string.withdraw_tip)));
        } else {
            mWithdrawTip.setText(Html.fromHtml(getString(R.string.wallet_tip)));
        }

        mBtnWithdraw.setEnabled(false);

    }

    @OnClick({R.id.btn_top_up, R.id.btn_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_up:
                FundTopUpActivity.start(MyFundActivity.this);
                break;
            case R.id.btn_withdraw:
                // Debug builds always pass this check. Otherwise the weekday that DateUtil.getWeek
                // gives for App.getServerTimestamp() must equal the Chinese name for Tuesday,
                // matching the messages shown in the else branch.
                if (BuildConfig.DEBUG || "星期二".equals(DateUtil.getWeek(App.getServerTimestamp()))) {
                    // 代理商
                    if (App.getRole() == Constant.ROLE_REQUIRE) {
                        // ROLE_REQUIRE needs a balance of at least 6000, in the balance field's
                        // units. For example, a balance of 5999 shows the withdraw_limit dialog,
                        // and break leaves the switch without verifying the password.
                        if (mAccountInfo.balance < 6000) {
                            DialogFactory.getOkDialog(MyFundActivity.this, getResources().getString(R.string.withdraw_limit), "", null);
                            break;
                        }
                        vertifyPayPassword();

                    } else {// 个人
                        vertifyPayPassword();
                    }
                } else {
                    // Outside the withdrawal day, the message names either small change or the
                    // fund, depending on role.
                    if (App.getRole() == Constant.ROLE_REQUIRE) {
                        DialogFactory.getOkDialog(MyFundActivity.this, "零钱提现的时间为每周二", "", null);
                    } else {//个人基金
                        DialogFactory.getOkDialog(MyFundActivity.this, "基金提现的时间为每周二", "", null);
                    }
                }
                break;
        }
    }

    /**
     * 验证支付密码
     */
    private void vertifyPayPassword() {
        // A null account is treated like an account without a password, so the user is offered to
        // set one. Otherwise the verify dialog reports success through mListener.
        if (mAccountInfo == null || !mAccountInfo.pwdStatus) { // 没有设置支付密码
            showMessageDialog("您没有设置支付密码，需要现在设置吗？", "前往", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转至设置支付密码
                    SetPayPasswordActivity.startForSetWithResult(MyFundActivity.this, REQUEST_SET);
                }
            });
        } else {

            DialogFactory.ShowVertifyPayPasswordDialog(MyFundActivity.this, mListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);

        MenuItem item = menu.findItem(R.id.id_menu_more);
        if (item != null) {
            item.setIcon(R.mipmap.more);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_menu_more:
                // The first tap builds the dialog from two entries: a role-dependent management
                // item, then password management. Later taps just show the cached dialog.
                // onItemClick maps positions 0 and 1 to these entries.
                if (mDialog == null) {
                    int id = R.string.fund_manage;
                    if (App.getRole() == Constant.ROLE_REQUIRE) {
                        id = R.string.wallet_manage;
                    }
                    mDialog = DialogFactory.getBottomListDialog(this, new int[]{id, R.string.psw_manage}, this);
                } else {
                    mDialog.show();
                }
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0://基金管理
                FundManagerActivity.start(MyFundActivity.this);
                break;
            case 1:// 支付密码管理
                // Passes the current mAccountInfo, which may still be null;
                // PayPasswordManagerActivity checks for null before reading it.
                PayPasswordManagerActivity.start(MyFundActivity.this, mAccountInfo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A password set from the withdraw flow marks the cached account as having one and goes
        // straight to verification, so the user can carry on withdrawing.
        if (requestCode == REQUEST_SET) {
            if (resultCode == RESULT_OK) { // 设置成功
                mAccountInfo.pwdStatus = true;
                DialogFactory.ShowVertifyPayPasswordDialog(MyFundActivity.this, mListener);
            }
        }
    }

    public static void start(Context context) {
        // Checks connectivity first. Without a network it shows the network_unavailable toast
        // through the application context and starts nothing.
        if (NetworkUtil.has(context)) {

            Intent starter = new Intent(context, MyFundActivity.class);
            context.startActivity(starter);
        } else {
            ToastUtil.success(App.get(), App.get().getString(R.string.network_unavailable), R.mipmap.bb_error);
        }
    }


    /**
     * 个人基金支付
     *
     * @param paymentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent paymentEvent) {
        // 如果是充值
        if (paymentEvent.isSuccess) {
            // A successful payment, such as a top-up, reloads the balance. The main-thread mode
            // lets the callback update views.
            requestWalletInfo();
        }

    }

    /**
     * 提现
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WithdrawEvent event) {
        if (event.isSuccess) {
            // Reloads after a successful withdrawal so the balance shown drops accordingly.
            requestWalletInfo();
        }
    }

    /**
     * 设置支付密码
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetPayPasswordEvent event) {
        // Reloads whatever the event holds, refreshing pwdStatus for the withdraw flow.
        requestWalletInfo();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and click handlers to the layout set up by the base
        // onCreate.
        ButterKnife.bind(this);
    }
}
