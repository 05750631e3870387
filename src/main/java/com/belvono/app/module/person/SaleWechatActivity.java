/*
 * Lets the user put one WeChat account up for sale at a chosen price, or take it back off sale.
 * start packs a WeChatInfo into the launch Intent, handleIntent stores it in wechatInfo, and
 * bindView then fills the account and price fields, sets the button states and keeps the price
 * label in step with typing. The confirm button checks the input and asks SaleWechatPresenter to
 * sell; the off-shelve button asks it to withdraw after a confirm dialog. Both answers come back
 * through onSaleResult and onOffShelveResult, which hide the progress, post a SaleStatusEvent and
 * flip the buttons through setShelveState.
 */
package com.belvono.app.module.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.util.MoneyFormatter;
import com.belvono.app.core.event.SaleStatusEvent;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.login.bean.WeChatInfo;
import com.belvono.app.module.person.view.sale.ISaleWechatView;
import com.belvono.app.module.person.presenter.SaleWechatPresenter;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.UIUtil;
import com.belvono.mq.tools.WechatValidator;

public class SaleWechatActivity extends BaseIntricateActivity implements ISaleWechatView {

    public static String TAG = SaleWechatActivity.class.getSimpleName();

    @BindView(R.id.confirm_btn)
    RoundButton mConfirmBtn;
    @BindView(R.id.et_wechat)
    EditText mEtWechat;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.off_shelve_btn)
    RoundButton mOffShelveBtn;

    /**
     * Read from the launch Intent and null when the "wechat" extra is missing; bindView then
     * leaves the fields empty, and the confirm path skips the price range check.
     */
    private WeChatInfo wechatInfo;

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        // onViewClicked casts getPresenter() to SaleWechatPresenter, so this must keep returning
        // that type.
        return newPresenter();
    }

    /**
     * The "wechat" key must match handleIntent, which reads the value back with
     * getSerializableExtra.
     */
    public static void start(Context context, WeChatInfo wechatInfo) {
        Intent i = new Intent(context, SaleWechatActivity.class);
        i.putExtra("wechat", wechatInfo);
        context.startActivity(i);
    }

    @Override
    protected void handleIntent(Intent i, Bundle savedState) {
        wechatInfo = (WeChatInfo) i.getSerializableExtra("wechat");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sale_wechat;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("编辑信息");
        if (wechatInfo != null) {
            setShelveState(wechatInfo.status);
            mEtWechat.setText(wechatInfo.weixin);
            // Puts the cursor after the prefilled account so that typing appends to it.
            mEtWechat.setSelection(mEtWechat.getText().length());
            String priceText = MoneyFormatter.format(wechatInfo.price);
            setPriceText(priceText);

            // The current price is prefilled only for status 1, the state that onSaleResult
            // switches to after a sale; otherwise the field stays empty and shows the limit hint
            // set below.
            if (wechatInfo.status == 1) {
                mEtPrice.setText(priceText);
            }
            mEtPrice.setHint(getString(R.string.sale_hint, MoneyFormatter.format(wechatInfo.lowerLimit), MoneyFormatter.format(wechatInfo.upperLimit)));
        }

        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke redraws the label, and an emptied field gives the template with
                // an empty price.
                setPriceText(""+s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSaleResult(boolean saleSuccess, String msg) {
        hideProgress();
        // The message is shown whether the call succeeded or failed; only success changes state.
        ToastUtil.show(App.get(), msg);
        if (saleSuccess) {
            // Posts false here and true after an off-shelve, so that listeners can tell the two
            // changes apart.
            EventBus.getDefault().post(new SaleStatusEvent(false));
            setShelveState(1);
        }
    }

    /**
     * Status 0 enables confirm and disables off-shelve, and status 1 does the reverse; any other
     * value leaves both buttons and the label as they were.
     */
    private void setShelveState(int status) {
        if (status == 0) {
            if (mOffShelveBtn.isEnabled()) {
                mOffShelveBtn.setEnabled(false);
            }
            mConfirmBtn.setEnabled(true);
            mOffShelveBtn.setText("已下架");
        } else if (status == 1) {
            mOffShelveBtn.setEnabled(true);
            if (mConfirmBtn.isEnabled()) {
                mConfirmBtn.setEnabled(false);
            }
            mOffShelveBtn.setText("下架");
        }
    }

    @Override
    public void onOffShelveResult(boolean offSuccess, String msg) {
        hideProgress();
        ToastUtil.show(App.get(), msg);
        if (offSuccess) {
            EventBus.getDefault().post(new SaleStatusEvent(true));
            setShelveState(0);
        }
    }

    private void setPriceText(String price) {
        SpannableString ss = new SpannableString(getString(R.string.gold_price, price));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(UIUtil.dp2px(App.get(), 17.0F));
        // Everything after the first price.length() characters is drawn at 17dp, converted to
        // pixels because AbsoluteSizeSpan's int constructor takes pixels. For price "120" the span
        // starts at index 3, so it sets off the text after the price only when the template puts
        // the price first.
        ss.setSpan(ass, price.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mPrice.setText(ss);
    }

    @NonNull
    public SaleWechatPresenter newPresenter() {
        return new SaleWechatPresenter(this);
    }

    @Override
    protected void bindEvent() {
        // setFilters replaces any filters already on the field. Returning "" rejects the typed
        // text, and null accepts it unchanged. A "0" typed into the empty field is dropped. Once
        // the field holds four characters, every insertion is dropped, even one over a selection,
        // while deletions still go through because their replacement is empty. Typing 5, 0, 0, 0,
        // 0 leaves "5000".
        mEtPrice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("0") && dest.toString().length() == 0) {    // no leading zero, at most four digits
                    return "";
                } else {
                    if (dest.length() == 4)
                        return "";
                    else
                        return null;
                }
            }
        }});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);
        // Reuses the shared toolbar menu and retitles its more item as the rules entry.
        MenuItem m = menu.findItem(R.id.id_menu_more);
        m.setTitle("规则");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, whatever its id, opens the rules dialog and is reported as handled.
        showMessageDialog("微信号出售规则及免责声明", getString(R.string.sale_rule_3));
        return true;
    }

    @OnClick({R.id.confirm_btn, R.id.off_shelve_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Checks run in this order: account not empty, account format, price not empty,
                // then price within limits. The first failure shows a toast and returns before any
                // progress is shown.
                if (TextUtils.isEmpty(mEtWechat.getText())) {
                    ToastUtil.show(this, "请输入微信号");
                    return;
                }
                if (!WechatValidator.isValid(mEtWechat.getText().toString())) {
                    ToastUtil.show(this, "请输入有效微信号");
                    return;
                }
                if (TextUtils.isEmpty(mEtPrice.getText())) {
                    ToastUtil.show(this, "请输入价格");
                    return;
                }
                int price = Integer.parseInt(mEtPrice.getText().toString());
                if (wechatInfo != null) {
                    // The typed whole number is compared with each limit after
                    // MoneyFormatter.toInteger, while sale receives MoneyFormatter.parse of the
                    // same text, so both conversions must work in the same units.
                    if (price < MoneyFormatter.toInteger(wechatInfo.lowerLimit) || price > MoneyFormatter.toInteger(wechatInfo.upperLimit)) {
                        ToastUtil.show(this, getString(R.string.sale_hint, MoneyFormatter.format(wechatInfo.lowerLimit), MoneyFormatter.format(wechatInfo.upperLimit)));
                        return;
                    }
                }
                // Paired with the hideProgress call in onSaleResult.
                showProgress();
                ((SaleWechatPresenter) getPresenter()).sale(mEtWechat.getText().toString(), MoneyFormatter.parse(mEtPrice.getText().toString()));
                break;
            case R.id.off_shelve_btn:
                // The progress and the offShelve request start only from the dialog's OK listener,
                // so cancelling sends nothing; the result arrives in onOffShelveResult.
                DialogFactory.getOkCancelDialog(this, "下架之后清除并不再展示相应的出售信息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        ((SaleWechatPresenter) getPresenter()).offShelve();
                    }
                });
                break;
        }
    }
}
