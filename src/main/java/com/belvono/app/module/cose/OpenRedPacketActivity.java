/*
 * Displays one red packet built from values in the starting Intent, in either a sender layout or a
 * receiver layout. start copies seven map entries into extras, and bindData reads them back.
 * bindData chooses the layout by comparing "from" with the current account id and formats the
 * amount from an integer divided by 100. Two text views open fund screens through one shared click
 * handler.
 */
package com.belvono.app.module.cose;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.module.fund.FundManagerActivity;
import com.belvono.app.module.fund.MyFundActivity;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.status.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class OpenRedPacketActivity extends BaseCompatActivity {

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;

    @BindView(R.id.toolbar_title_view)
    TextView toolbarTitleView;

    @BindView(R.id.tv_money_sender)
    TextView tvMoneySender;

    @BindView(R.id.tv_greeting)
    TextView tvGreeting;

    @BindView(R.id.tv_money_amount)
    TextView tvMoneyAmount;

    @BindView(R.id.tv_money_use)
    TextView tvMoneyUse;
    @BindView(R.id.recieve_layout)
    LinearLayout recieveLayout;
    @BindView(R.id.tv_money_status)
    TextView tvMoneyStatus;
    @BindView(R.id.send_layout)
    LinearLayout sendLayout;
    @BindView(R.id.tv_check_records)
    TextView tvCheckRecords;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * 抢现金红包页面
     */
    public static void start(Context context, Map<String, String> map) {
        // Each value is stored under the same key it has in the map, and these keys must match the
        // ones bindData reads.
        Intent starter = new Intent(context, OpenRedPacketActivity.class);
        starter.putExtra("from", map.get("from"));
        starter.putExtra("to", map.get("to"));
        starter.putExtra("ack", map.get("ack"));
        starter.putExtra("rp_amount", map.get("rp_amount"));
        starter.putExtra("user_avatar", map.get("user_avatar"));
        starter.putExtra("user_nickname", map.get("user_nickname"));
        starter.putExtra("rp_greeting", map.get("rp_greeting"));
        context.startActivity(starter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_open_red_packet;
    }

    @Override
    protected void bindView() {

        getToolBarX().setDisplayHomeAsUpEnabled(false);
        getToolBarX().setNavigationIcon(R.mipmap.message_back);
    }

    @Override
    protected void bindData() {
        // When the current account sent the packet, the send layout is shown with a status chosen
        // by "ack"; otherwise the receive layout is shown with the amount.
        if (getIntent().getStringExtra("from").equals(ProfileStorageUtil.getAccountId())) {
            ProfileStorageUtil.getNickname();
            sendLayout.setVisibility(View.VISIBLE);
            recieveLayout.setVisibility(View.GONE);
            // An ack of "1", and any value other than "1" and "2", each put the amount into a
            // different string resource; "2" shows fixed text with no amount.
            if (getIntent().getStringExtra("ack").equals("1")) {
                // Example: rp_amount "1250" becomes 12.5 before formatting; a string that is not
                // an integer makes Integer.valueOf throw NumberFormatException.
                tvMoneyStatus.setText(String.format(getString(R.string.xx_open_redpacket), Integer.valueOf(getIntent().getStringExtra("rp_amount")) / 100.0));
            } else if (getIntent().getStringExtra("ack").equals("2")) {
                tvMoneyStatus.setText("红包已过期,退回个人账户");
            } else {
                tvMoneyStatus.setText(String.format(getString(R.string.xx_unopen_redpacket), Integer.valueOf(getIntent().getStringExtra("rp_amount")) / 100.0));
            }
        } else {
            sendLayout.setVisibility(View.GONE);
            recieveLayout.setVisibility(View.VISIBLE);
            // Two decimals are forced here, so "1250" shows as ￥12.50 and "5" as ￥0.05.
            tvMoneyAmount.setText(String.format("￥%1$.2f", Integer.valueOf(getIntent().getStringExtra("rp_amount")) / 100.0));
        }
        // The sender name, greeting and avatar are set the same way in both layouts.
        tvMoneySender.setText(String.format(getString(R.string.xx_redpacket), getIntent().getStringExtra("user_nickname")));
        tvGreeting.setText(getIntent().getStringExtra("rp_greeting"));
        ImageLoader.avatar(this, ivAvatar, getIntent().getStringExtra("user_avatar"));
    }

    @Override
    protected void bindEvent() {

    }

    @OnClick({R.id.tv_money_use, R.id.tv_check_records})
    public void onClick(View view) {
        // Both bound views share this handler, so each case must match an id listed in @OnClick.
        switch (view.getId()) {
            case R.id.tv_money_use:
                MyFundActivity.start(this);
                break;
            case R.id.tv_check_records:
                FundManagerActivity.start(this);
                break;
        }
    }

    @Override
    protected void setSystemStatus() {
        // The immersive status bar and the toolbar stretched by actionBarHeight are applied only
        // when darkMode returns true; otherwise this method changes nothing.
        if (StatusBarUtil.darkMode(this)) {
            StatusBarUtil.immersionModelForTarget19(this);
            StatusBarUtil.stretchHeadNavigation(mToolbar, R.dimen.actionBarHeight);
        }
    }

}
