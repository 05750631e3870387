/*
 * Shows the wallet: the gold balance, the exchangeable amount for ROLE_REQUIRE users, the
 * withdrawal rules, and entry points to recharging and to fund and password management. The
 * MembershipPresenter from bindPresenter loads the account in bindData. Its results arrive in
 * showAccountInfo, which caches the account, and in showBizTypes, which stores the withdrawal day,
 * limit and rates and reveals the withdraw button. A withdraw click checks the day, then either
 * verifies the pay password or sends the user to set one, and onActivityResult resumes
 * verification afterwards. A successful WithdrawEvent reloads the account.
 */
package com.belvono.app.module.fund;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.util.MoneyFormatter;
import com.belvono.app.core.event.WithdrawEvent;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.fund.contract.FundContract;
import com.belvono.app.module.fund.presenter.MembershipPresenter;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.module.person.bean.BizType;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseIntricateActivity
        implements AdapterView.OnItemClickListener, FundContract.MembershipView {

    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_withdraw_tip)
    TextView tvWithdrawTip;
    @BindView(R.id.rb_recharge)
    RoundButton rbRecharge;
    @BindView(R.id.rb_withdraw)
    RoundButton rbWithdraw;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    private AlertDialog moreDialog;

    /**
     * Set from biz type 7 and shown, formatted, in the withdrawal tip.
     */
    private int withdrawLimit = 0;
    /**
     * Weekday text from biz type 8; it stays empty until showBizTypes runs, and the withdraw
     * button compares it with today's value.
     */
    private String withdrawTime = "";
    private int goldRate = 0;
    /**
     * Set from biz type 9 and shown as the percentage in the third clause line.
     */
    private int exchangeRate = 0;

    /**
     * The last account from showAccountInfo; it is null until the first load, which the password
     * menu item and showWithdrawDialog check for.
     */
    private AccountInfoDTO accountInfo;

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        // getPresenter() is cast to MembershipPresenter elsewhere in this class, so this must
        // return that type.
        return createWalletPresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wallet;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);
        // findItem returns null when the inflated menu has no such item, so the icon is set only
        // when it exists.
        MenuItem idMenuMore = menu.findItem(R.id.id_menu_more);
        if (idMenuMore != null) {
            idMenuMore.setIcon(R.mipmap.more);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_menu_more:
                // The dialog is built once and then reused; later taps only show it again.
                if (moreDialog == null) {
                    if (App.getRole() == Constant.ROLE_REQUIRE) {
                    }
                    // The order of this array fixes the positions onItemClick handles: 0 opens
                    // fund management and 1 opens password management.
                    moreDialog = DialogFactory.getBottomListDialog(this, new int[]{R.string.gold_manage, R.string.psw_manage}, this);
                } else {
                    moreDialog.show();
                }
                break;
        }
        // Returns true for every item, so no other handler receives the selection.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                FundManagerActivity.start(this);
                break;
            case 1:
                // The password screen needs the loaded account, so without it the user gets a
                // toast instead.
                if (accountInfo != null) {
                    PayPasswordManagerActivity.start(this, accountInfo);
                } else {
                    ToastUtil.show(this, "数据加载失败，请检查网络");
                }
                break;
            default:

                break;
        }
    }

    @NonNull
    public MembershipPresenter createWalletPresenter() {
        return new MembershipPresenter(this);
    }

    @Override
    protected void bindData() {
        // The account loads once when data binds; later reloads come from WithdrawEvent.
        super.bindData();
        ((MembershipPresenter) getPresenter()).loadAccount(true, true);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("钱包");
        // Withdrawal views stay hidden until account and biz types arrive and reveal them;
        // INVISIBLE keeps the button's space in the layout.
        tvWithdraw.setVisibility(View.GONE);
        tvWithdrawTip.setVisibility(View.GONE);
        rbWithdraw.setVisibility(View.INVISIBLE);
        // Only ROLE_REQUIRE users get the third line about exchanging gold here, but showBizTypes
        // later replaces this text for every role.
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            tvUse.setText("金币有什么用？");
            tvClause.setText("1、快速支付，可直接用于购买微信号，同时免去连接第三方等复杂的流程；\n" +
                    "2、甜蜜互动，使用小小的金币赞赏对方的动态等，赢得对方的好感；\n" +
                    "3、可以通过聊天红包、出售微信号、被赞赏动态等获取金币，金币获取后可以按7%兑换成人民币（元）提现到您的支付宝账户。");
        } else {
            tvUse.setText("金币有什么用？");
            tvClause.setText(
                    "1、快速支付，可直接用于购买微信号，同时免去连接第三方等复杂的流程；\n" +
                            "2、甜蜜互动，使用小小的金币赞赏对方的动态等，赢得对方的好感。");
        }
    }

    @Override
    public void showAccountInfo(AccountInfoDTO accountInfo) {
        // A null account counts as a failed load: the user gets a toast and the screen closes.
        if (accountInfo != null) {
            this.accountInfo = accountInfo;
            tvGold.setText(MoneyFormatter.format(this.accountInfo.balance + ""));
            if (App.getRole() == Constant.ROLE_REQUIRE) {
                // The exchangeable amount is shown only to ROLE_REQUIRE users.
                tvWithdraw.setVisibility(View.VISIBLE);
                tvWithdraw.setText(String.format("最多可兑换：%s元", MoneyFormatter.format(accountInfo.changeMoney)));
            }
        } else {
            showToast("数据获取失败，请重试");
            finish();
        }
    }


    @Override
    public void showBizTypes(List<BizType> bizTypes) {
        // Codes 3, 7, 8 and 9 set fields and other codes are ignored; a code that appears twice
        // keeps its last value.
        for (BizType bizType : bizTypes) {
            switch (bizType.bizType) {
                case 3:
                    goldRate = (bizType.value);
                    break;
                case 7:
                    withdrawLimit = (bizType.value);
                    break;
                case 8:
                    // The stored value is the text DateUtil.getWeekDay makes from the number, and
                    // onClick compares that text with DateUtil.getWeek.
                    withdrawTime = DateUtil.getWeekDay(bizType.value);
                    break;
                case 9:
                    exchangeRate = (bizType.value);
                    break;
            }
        }
        // The withdraw_tip resource takes the day and the formatted limit, and the result is
        // rendered as HTML.
        tvWithdrawTip.setText(Html.fromHtml(getString(R.string.withdraw_tip, withdrawTime, MoneyFormatter.format(withdrawLimit))));
        // The button is shown for every role once biz types arrive.
        rbWithdraw.setVisibility(View.VISIBLE);
        tvWithdrawTip.setVisibility(View.VISIBLE);
        // This replaces the clause set in bindView and uses the exchange rate from the server.
        // For example, 7 reads "按7%兑换".
        tvClause.setText(
                "1、快速支付，可直接用于购买微信号，同时免去连接第三方等复杂的流程；\n" +
                        "2、甜蜜互动，使用小小的金币赞赏对方的动态等，赢得对方的好感；\n" +
                        "3、可以通过聊天红包、出售微信号、被赞赏动态等获取金币，金币获取后可以按" + exchangeRate + "%兑换成人民币（元）提现到您的支付宝账户。");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void closeView() {
        // Lets the presenter close the screen.
        finish();
    }

    @OnClick({R.id.rb_recharge, R.id.rb_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_withdraw:
                // Withdrawal is allowed only when withdrawTime equals today's value from
                // DateUtil. Otherwise only user type 1 sees a notice, and other users get no
                // feedback.
                if (!withdrawTime.equals(DateUtil.getWeek(App.getServerTimestamp()))) {
                    if (App.getRole() == Constant.ROLE_REQUIRE) {
                        // The message names the weekday on which withdrawal is open.
                        DialogFactory.getOkDialog(this, "零钱提现的时间为每" + withdrawTime, "", null);
                    }
                    return;
                }
                // The day check passed, so the password step follows.
                showWithdrawDialog();
                break;
            case R.id.rb_recharge:
                // Opens recharging without extras; that screen loads its own data in onResume.
                startActivity(new Intent(this, RechargeGoldActivity.class));
                break;
        }

    }

    private void showWithdrawDialog() {
        // A missing account is treated like an unset password, so the user is offered the
        // set-password screen.
        if (accountInfo != null && accountInfo.pwdStatus) {
            DialogFactory.ShowVertifyPayPasswordDialog(this, passwordListener);
        } else {
            DialogFactory.getOkCancelDialog(this, "您没有设置支付密码，需要现在设置吗？", "前往", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 0 is the one onActivityResult checks before resuming
                    // withdrawal.
                    SetPayPasswordActivity.startForSetWithResult(WalletActivity.this, 0);
                }
            });
        }
    }


    /**
     * Shared by showWithdrawDialog and onActivityResult, so both paths lead to the same next step.
     */
    DialogFactory.PayPasswordVertifyListener passwordListener = new DialogFactory.PayPasswordVertifyListener() {
        @Override
        public void onVertifyPayPasswordSuccess(String password) {
            // The verified password goes to the withdrawal screen together with the cached
            // account.
            WithdrawAccountActivity.start(WalletActivity.this, accountInfo, password);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password was just set, so the flag is updated locally and input opens without a
        // reload. An account not loaded yet has no flag to update.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (accountInfo != null) {
                accountInfo.pwdStatus = true;
            }
            DialogFactory.ShowVertifyPayPasswordDialog(this, passwordListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WithdrawEvent event) {
        // A withdrawal changed the balance, so the wallet reloads the account.
        if (event.isSuccess) {
            ((MembershipPresenter) getPresenter()).loadAccount(true, true);
        }
    }
}
