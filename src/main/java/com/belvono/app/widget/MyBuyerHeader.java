/*
 * List header that inflates a tip layout into itself, binds its TextView with ButterKnife and
 * shows one of two string resources chosen by the sales flag.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.app.R;

/**
 * 我的求购列表头
 */
public class MyBuyerHeader extends LinearLayout {
    @BindView(R.id.tip_text)
    TextView mTipText;

    public MyBuyerHeader(Context context, boolean sales) {
        super(context);
        inflate(context, R.layout.layout_buyer_list_header, this);
        // Binding must follow inflate so that mTipText can be found among the inflated children.
        ButterKnife.bind(this);
        setText(sales);
    }

    private void setText(boolean sales) {
        if (sales){
            mTipText.setText(R.string.buyer_tip);
        }else {
            mTipText.setText(R.string.my_buy);
        }
    }
}
