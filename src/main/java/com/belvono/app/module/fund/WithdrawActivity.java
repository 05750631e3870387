/*
 * Takes a withdrawal amount for one chosen account, checks it against the balance and, for
 * ROLE_REQUIRE users, a percentage service fee, then submits it. Balance info comes first from the
 * intent and is refreshed by requestWalletInfo, while requestFinanceConfig loads the fee rate into
 * mServiceFee. Both feed the tip text under the amount field, which the TextWatcher rewrites on
 * each edit. The mIsWithdrawAll flag is set by the withdraw-all link or the balance dialog and
 * cleared after any edit. It decides whether the fee and the submitted amount come from the whole
 * balance or from the typed text. The withdraw button runs the checks, then a confirm dialog, then
 * requestWithdraw, which posts a WithdrawEvent and closes the screen on success.
 */
package com.belvono.app.module.fund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.WithdrawEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.module.person.bean.BizType;
import com.belvono.app.module.person.bean.ThirdpartyAccountDTO;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.handler.DataCallback;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 【提现】页面
 */
public class WithdrawActivity extends BaseCompatActivity {
    public static final int REQUEST_SET = 0;
    @BindView(R.id.edittext_account)
    TextView mEdittextAccount;
    @BindView(R.id.edittext_amount)
    EditText mEdittextAmount;
    @BindView(R.id.tv_account_amount)
    TextView mTvAmount;
    @BindView(R.id.btn_withdraw)
    RoundButton mBtnWithdraw;
    @BindView(R.id.tv_service_fee)
    TextView mTvServiceFee;
    /**
     * Target account; bindView and showConfirmDialog read its account text, so the screen must be
     * started with one.
     */
    private ThirdpartyAccountDTO mAlipayAccountBean = null;
    /**
     * Holds the balance, which this code treats as cents (compared against amounts scaled by 100);
     * it may be null until requestWalletInfo returns.
     */
    private AccountInfoDTO mAccountInfo = null;
    /**
     * True while the amount field holds the computed withdraw-all amount; the fee and the
     * submitted amount then come from the full balance.
     */
    private boolean mIsWithdrawAll = false;
    /**
     * Fee rate in percent taken from the first finance config entry; it stays 0 for other roles
     * because their config is never requested.
     */
    private float mServiceFee;
    /**
     * Kept so the balance dialog's own button can dismiss it.
     */
    private AlertDialog mDialog;
    private String mPsw;

    public static void start(Activity context, ThirdpartyAccountDTO bean, AccountInfoDTO accountInfo, String psw) {
        Intent starter = new Intent(context, WithdrawActivity.class);
        starter.putExtra("alipay_account", bean);
        starter.putExtra("account", accountInfo);
        starter.putExtra("psw", psw);
        context.startActivity(starter);
    }

    @Override
    protected void bindData() {
        // Only ROLE_REQUIRE users pay a fee, so other roles skip the config request and hide the
        // fee text.
        requestWalletInfo();
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            requestFinanceConfig();
        } else {
            mTvServiceFee.setVisibility(View.INVISIBLE);
        }
    }

    protected void requestWalletInfo() {
        showProgress();
        HttpRequestManager.queryFinance(new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                hideProgress();
                Result<AccountInfoDTO> result = HSON.parse(body, new TypeToken<Result<AccountInfoDTO>>() {
                });
                if (result == null) {
                    ToastUtil.show(WithdrawActivity.this, "数据获取失败，请重试");
                } else {
                    if (result.isOk()) {
                        mAccountInfo = result.data;
                        setBalanceTipText();
                    } else {
                        ToastUtil.show(WithdrawActivity.this, result.msg);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                hideProgress();
                ToastUtil.show(WithdrawActivity.this, "数据获取失败，请重试");
            }
        });
    }

    /**
     * On a null, failed or non-OK response the withdraw button is disabled, since the fee checks
     * would otherwise run with a rate of 0.
     */
    private void requestFinanceConfig() {
        HttpRequestManager.queryFinanceConfig(new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                hideProgress();
                Result<ArrayList<BizType>> result = HSON.parse(body, new TypeToken<Result<ArrayList<BizType>>>() {
                });
                if (result == null) {
                    ToastUtil.show(WithdrawActivity.this, "获取提现配置失败，请重试");
                    mBtnWithdraw.setEnabled(false);
                } else {
                    if (result.isOk()) {
                        // Only the first entry of the returned list is used, as a percent rate.
                        mServiceFee = result.data.get(0).value;
                        mTvServiceFee.setText(getString(R.string.service_fee, result.data.get(0).value + "%"));
                    } else {
                        ToastUtil.show(WithdrawActivity.this, result.msg);
                        mBtnWithdraw.setEnabled(false);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                hideProgress();
                ToastUtil.show(WithdrawActivity.this, "获取提现配置失败，请重试");
                mBtnWithdraw.setEnabled(false);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);
        mAlipayAccountBean = intent.getParcelableExtra("alipay_account");
        mAccountInfo = intent.getParcelableExtra("account");
        mPsw = intent.getStringExtra("psw");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void bindView() {
        mEdittextAccount.setText(mAlipayAccountBean.account);
        MoneyUtil.setPriceFormat(mEdittextAmount);
        getToolBarX().setNavigationIcon(R.mipmap.message_back);
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            getToolBarX().setTitle("零钱提现");
        } else {
            getToolBarX().setTitle("基金提现");
        }
        if (mAccountInfo != null) {
            setBalanceTipText();
        } else {
            findViewById(R.id.balance_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole tip: the balance in yuan, then a clickable withdraw-all link appended
     * after it. It is called again whenever a warning or fee text has replaced the tip.
     */
    private void setBalanceTipText() {
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            mTvAmount.setText(getString(R.string.wallet_money, "" + MoneyUtil.getMoneyYuan(mAccountInfo.balance)));
        } else {
            mTvAmount.setText(getString(R.string.account_money, "" + MoneyUtil.getMoneyYuan(mAccountInfo.balance)));
        }
        SpannableString spannableString = new SpannableString("全部提现");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.btn_blue));
            }

            @Override
            public void onClick(View widget) {
                // Set before setText so that onTextChanged, which setText fires, computes the fee
                // from the whole balance.
                mIsWithdrawAll = true;
                mEdittextAmount.setText(String.valueOf(getMostWithdrawAmount()));
                mEdittextAmount.setSelection(mEdittextAmount.getText().length());
                // Set again because setText also fires afterTextChanged, which clears the flag.
                mIsWithdrawAll = true;
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAmount.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvAmount.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindEvent() {
        mEdittextAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No checks run until balance info exists; text that BigDecimal cannot parse
                // leaves the tip as it was.
                if (mAccountInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    setBalanceTipText();
                    mTvAmount.setTextColor(getResources().getColor(R.color.colorMainBlackText));
                } else {
                    float input;
                    try {
                        input = new BigDecimal(s.toString()).floatValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The typed yuan amount is converted to cents for the comparison, and input
                    // over the balance turns the tip into a red warning. Amounts of at least 1
                    // show the fee for ROLE_REQUIRE users; every other case shows the normal
                    // balance tip.
                    if (MoneyUtil.getMoneyCent(input) > mAccountInfo.balance) {
                        if (App.getRole() == Constant.ROLE_REQUIRE) {
                            mTvAmount.setText("输入金额超过零钱余额");
                        } else {
                            mTvAmount.setText("输入金额超过基金余额");
                        }
                        mTvAmount.setTextColor(getResources().getColor(R.color.colorMainRedText));
                    } else if (input >=1f) {
                        if (App.getRole() == Constant.ROLE_REQUIRE) {
                            mTvAmount.setText("将额外扣除" + String.valueOf(getServiceFee()) + "元手续费");
                            mTvAmount.setTextColor(getResources().getColor(R.color.colorMainBlackText));
                        } else {
                            setBalanceTipText();
                            mTvAmount.setTextColor(getResources().getColor(R.color.colorMainBlackText));
                        }
                    } else {
                        setBalanceTipText();
                        mTvAmount.setTextColor(getResources().getColor(R.color.colorMainBlackText));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including a setText from code, so any edit ends
                // withdraw-all mode.
                mIsWithdrawAll = false;
            }
        });
    }

    /**
     * Only the withdraw button has a case; taps on the two fields do nothing here.
     */
    @OnClick({R.id.edittext_account, R.id.edittext_amount, R.id.btn_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                if (TextUtils.isEmpty(mEdittextAmount.getText().toString())) {
                    ToastUtil.show(this, "提现金额不能为空");
                    return;
                }
                float input;
                try {
                    input = Float.parseFloat(mEdittextAmount.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.show(this, "提现金额须大于0元");
                    return;
                }
                // For ROLE_REQUIRE users a balance below 6000 blocks the withdrawal with a limit
                // dialog before the amount itself is checked. This and the checks below read
                // mAccountInfo, so it must already be loaded.
                if (App.getRole() == Constant.ROLE_REQUIRE && mAccountInfo.balance < 6000) {
                    DialogFactory.getOkDialog(this, getResources().getString(R.string.withdraw_limit), "", null);
                    return;
                }
                if (input <= 0) {
                    ToastUtil.show(this, "提现金额须大于0元");
                    return;
                }
                // The yuan input is scaled by 100 to compare with the balance.
                if (100.0F * input > mAccountInfo.balance) {
                    ToastUtil.show(this, "余额不足");
                    return;
                }
                // Example at a 1% rate: balance 10000 (100.00 yuan) and input 99.50 give a fee of
                // 1.00 (0.995 rounded half-up). Since 100.00 - 99.50 - 1.00 < 0, the dialog offers
                // the largest amount that leaves room for the fee.
                if (App.getRole() == Constant.ROLE_REQUIRE) {
                    float serviceFee = getServiceFee();
                    if (MoneyUtil.minusFloat(MoneyUtil.minusFloat(MoneyUtil.getMoneyYuanFloat(mAccountInfo.balance), input), serviceFee) < 0) {
                        showBalanceDialog(serviceFee);
                        return;
                    }
                }
                showConfirmDialog();
                break;
        }
    }

    /**
     * The first highlight assumes the withdraw_confirm text places the amount at character 4, and
     * it runs one character past the amount. The second highlight colours as many trailing
     * characters as the account text has, so the text must end with the account.
     */
    private void showConfirmDialog() {
        SpannableString spannableString = new SpannableString(getString(R.string.withdraw_confirm, mEdittextAmount.getText().toString(), mAlipayAccountBean.account));
        spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.pay_red)), 4,
                4 + mEdittextAmount.getText().toString().length() + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.pay_red)),
                spannableString.length() - mAlipayAccountBean.account.length(),
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogFactory.getOkCancelDialog(this, spannableString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWithdraw();
            }
        });
    }

    /**
     * Returns the fee in yuan. Withdraw-all uses the balance in cents times rate/100, divided by
     * 100 and rounded half-down: balance 10000 at 1% gives 1.00. Otherwise it uses the typed
     * amount times rate/100, rounded half-up: 50 at 1% gives 0.50. In that case the text must
     * parse as a number.
     */
    private float getServiceFee() {
        if (mIsWithdrawAll) {
            BigDecimal balanceFloat = new BigDecimal(mAccountInfo.balance);
            BigDecimal serviceFeeFloat = new BigDecimal(new BigDecimal(mServiceFee).divide(new BigDecimal("100")).floatValue());
            return balanceFloat.multiply(serviceFeeFloat).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
        } else {
            return new BigDecimal(mEdittextAmount.getText().toString())
                    .multiply(new BigDecimal(mServiceFee))
                    .divide(new BigDecimal("100"))
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
        }
    }

    /**
     * Offers withdraw-all. Its button fills the field with the computed maximum and re-sets the
     * flag for the same reason as the link. It then submits at once, skipping the confirm dialog,
     * and dismisses itself.
     */
    private void showBalanceDialog(float serviceFee) {
        final float mostWithDrawAmount = getMostWithdrawAmount();
        mDialog = DialogFactory.getOkCancelDialog(this, getString(R.string.service_fee_tip,
                String.valueOf(serviceFee), String.valueOf(mostWithDrawAmount)), "全部提现", R.color.colorGoldDeep, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsWithdrawAll = true;
                mEdittextAmount.setText(String.valueOf(mostWithDrawAmount));
                mEdittextAmount.setSelection(mEdittextAmount.getText().length());
                mIsWithdrawAll = true;
                requestWithdraw();
                mDialog.dismiss();
            }
        });
    }

    private float getMostWithdrawAmount() {
        //计算可提取的最大金额
        BigDecimal balanceFloat = new BigDecimal(mAccountInfo.balance);
        // The factor comes from MoneyUtil.minusFloatString of 1 and the rate fraction. If that
        // factor is 0.99 (a 1% rate), a balance of 10000 gives 10000*0.99/100 = 99.00, rounded
        // half-down to 2 places.
        BigDecimal serviceFeeFloat = new BigDecimal(MoneyUtil.minusFloatString(1, new BigDecimal(String.valueOf(mServiceFee)).divide(new BigDecimal("100")).floatValue()));
        return balanceFloat.multiply(serviceFeeFloat).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
    }

    private void requestWithdraw() {
        showProgress();
        int withdrawAmount;
        // Withdraw-all sends the whole balance in cents together with the flag; otherwise the
        // typed text is converted to cents.
        if (mIsWithdrawAll) {
            withdrawAmount = mAccountInfo.balance;
        } else {
            withdrawAmount = MoneyUtil.getMoneyCent(mEdittextAmount.getText().toString());
        }
        HttpRequestManager.requestWithdraw(mAlipayAccountBean, mPsw, mIsWithdrawAll, withdrawAmount, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                hideProgress();
                Result<Object> result = HSON.parse(body, new TypeToken<Result<Object>>() {
                });
                if (result == null) {
                    ToastUtil.show(WithdrawActivity.this, "提交失败");
                } else if (result.isOk()) {
                    showSuccessToast("您的申请已提交");
                    // Broadcasts WithdrawEvent(true) on the default EventBus before the screen
                    // closes.
                    EventBus.getDefault().post(new WithdrawEvent(true));
                    finish();
                } else {
                    ToastUtil.show(WithdrawActivity.this, "提交失败,原因：" + result.msg);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                hideProgress();
                ToastUtil.show(WithdrawActivity.this, "提交失败");
            }
        });
    }
}
