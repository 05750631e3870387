/*
 * Shows one trade record that arrives as a parcelable TradeResult.TradeBean. handleIntent reads
 * the bean, and bindView writes its title, amount, status, payment time and order number into the
 * bound text views, with a toolbar title chosen by App.getRole().
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.module.fund.bean.TradeResult;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.mq.tools.DateUtil;

public class TradeDetailActivity extends BaseCompatActivity {

    /**
     * The key is named for the order number but carries the whole TradeBean.
     */
    private static final String EXTRA_ORDER_NO = "orderNo";

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;

    TradeResult.TradeBean mTradeBean;

    @BindView(R.id.title)
    TextView mTitle;

    public static void start(Context context, TradeResult.TradeBean orderNo) {
        Intent starter = new Intent(context, TradeDetailActivity.class);
        starter.putExtra(EXTRA_ORDER_NO, orderNo);
        context.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        // bindView reads this bean's fields directly, so callers must pass a non-null bean to
        // start.
        mTradeBean = intent.getParcelableExtra(EXTRA_ORDER_NO);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_trade_detail;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindView() {
        if(App.getRole() == Constant.ROLE_REQUIRE){
            getToolBarX().setTitle("零钱管理");
        }else{
            getToolBarX().setTitle("基金管理");
        }

        mTitle.setText(mTradeBean.title);
        // amount is converted by MoneyUtil.getMoneyYuan and then formatted through the
        // R.string.money template.
        mTvMoney.setText(getString(R.string.money, MoneyUtil.getMoneyYuan(mTradeBean.amount)));
        mTvState.setText(mTradeBean.tradeStatusDesc);
        // payTime is shown as year-month-day hours:minutes:seconds.
        mTvTime.setText(DateUtil.format(mTradeBean.payTime, "yyyy-MM-dd HH:mm:ss"));
        mTvOrderNo.setText(mTradeBean.orderNo);
    }

    @Override
    protected void bindEvent() {

    }
}
