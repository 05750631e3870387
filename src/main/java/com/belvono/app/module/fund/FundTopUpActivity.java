/*
 * Top-up screen: the user enters an amount, the next button stays disabled while the field is
 * empty, and a tap validates the amount and opens PayActivity with it converted to cents. Fields
 * and the click handler are bound by ButterKnife, and the amount field gets MoneyUtil's price
 * format.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.module.PayActivity;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.ToastUtil;

public class FundTopUpActivity extends BaseCompatActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, FundTopUpActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.edittext_input)
    EditText mEditTextInput;
    @BindView(R.id.btn_next)
    RoundButton mBtnNext;
    @BindView(R.id.top_up_tip_text)
    TextView mTopUpTipText;

    @Override
    public int getContentViewId() {
        return R.layout.activity_fund_top_up;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle(R.string.fund_topup);
        // The tip string is rendered as HTML, so markup inside it shows as styled text.
        mTopUpTipText.setText(Html.fromHtml(getString(R.string.top_up_tip)));
        MoneyUtil.setPriceFormat(mEditTextInput);
    }

    @Override
    protected void bindEvent() {
        mEditTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked here; text that is non-empty but unparsable or zero
                // still enables the button and is caught in onClick.
                if (TextUtils.isEmpty(editable.toString())) {
                    mBtnNext.setEnabled(false);
                } else {
                    mBtnNext.setEnabled(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // The button can still be reached while the field is empty, so the empty case is checked
        // again here.
        if (TextUtils.isEmpty(mEditTextInput.getEditableText().toString())) {
            ToastUtil.show(this, "请输入金额");
            return;
        }

        float money;
        try {
            // Float.parseFloat throws on text it cannot read, such as a lone ".", and that case is
            // reported as bad input.
            money = Float.parseFloat(mEditTextInput.getEditableText().toString());
        } catch (Exception e) {
            ToastUtil.show(this, "输入有误");
            return;
        }

        // Zero and negative amounts are rejected; for example "0.00" parses to 0 and stops here.
        if (money <= 0) {
            ToastUtil.show(this, "金额须大于0元");
            return;
        }

        // The amount is converted to cents by MoneyUtil before PayActivity receives it.
        PayActivity.startForTopup(this, MoneyUtil.getMoneyCent(money));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views after the
        // base onCreate has run.
        ButterKnife.bind(this);
    }
}
