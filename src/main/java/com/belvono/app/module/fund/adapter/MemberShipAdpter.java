/*
 * Renders membership plans as list rows with name, price, duration and a buy button. A discount
 * line appears only when the original price exceeds the real price. The constructor measures the
 * pixel width of "00000" at 14sp once, and every row's day label is given that width so the labels
 * line up. The button reads "续费" when the stored VIP level is above zero and "购买" otherwise.
 * Button taps go to the listener set through setOnBuyButtonListener, if one is set.
 */
package com.belvono.app.module.fund.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.module.fund.bean.MemberShipItemBean;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.app.utils.ProfileStorageUtil;

public class MemberShipAdpter extends BaseQuickAdapter<MemberShipItemBean>{

    public interface OnBuyButtonClick {
        void onClick(MemberShipItemBean bean);
    }

    private OnBuyButtonClick mListener;

    /**
     * In pixels, fixed at construction from the display metrics at that time. App.get() must
     * already return the application when the adapter is built.
     */
    private final int mDayWidth;

    public MemberShipAdpter() {
        super(R.layout.item_membership, null);
        // Fixed width of the day label: five digits at 14sp
        Paint p = new Paint();
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, App.get().getResources().getDisplayMetrics()));
        Rect bounds = new Rect();
        // getTextBounds gives the tight bounds of the drawn glyphs, so the width is that of five
        // zeros at 14sp.
        String t = "00000";
        p.getTextBounds(t, 0, t.length(), bounds);
        mDayWidth = bounds.width();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MemberShipItemBean bean) {
        baseViewHolder.setText(R.id.title, bean.name);
        baseViewHolder.setText(R.id.price, mContext.getResources().getString(R.string.amount, MoneyUtil.getMoneyYuan(bean.realPrice)));
        baseViewHolder.setText(R.id.day, mContext.getString(R.string.member_day, bean.duration));
        TextView view = baseViewHolder.getView(R.id.day);
        // The width is written on every bind, so a recycled label always gets the same fixed
        // value.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = mDayWidth;
        view.setLayoutParams(lp);
        // Read from storage on each bind, so rebinding rows after a level change updates the
        // button text.
        if (ProfileStorageUtil.getVipLevel() > 0) {
            baseViewHolder.setText(R.id.btn_buy, "续费");
        } else {
            baseViewHolder.setText(R.id.btn_buy, "购买");
        }

        baseViewHolder.getView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(bean);
                }
            }
        });

        // For example, originalPrice 3000 and realPrice 2000 shows both discount views with
        // discountAmount. Equal prices hide them. The amount shown comes from the bean's
        // discountAmount field and is not computed from the two prices.
        if (bean.originalPrice > bean.realPrice) {
            baseViewHolder.setVisible(R.id.discount, true);
            baseViewHolder.setVisible(R.id.discount_amount, true);
            baseViewHolder.setText(R.id.discount_amount, mContext.getResources().getString( R.string.amount, MoneyUtil.getMoneyYuan(bean.discountAmount)));
        } else {
            baseViewHolder.setVisible(R.id.discount, false);
            baseViewHolder.setVisible(R.id.discount_amount, false);
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes buy taps do nothing.
     */
    public void setOnBuyButtonListener(OnBuyButtonClick listener) {
        mListener = listener;
    }

}
