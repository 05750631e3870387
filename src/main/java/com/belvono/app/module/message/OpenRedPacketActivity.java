/*
 * Shows a single red packet, taken either from a RedPocket parcelable or from string fields of a
 * message map. startWithPocket and startWithMap are the two ways in. parseIntent turns either one
 * into the redPocket field. initData then reads that field to choose between the sender view, with
 * a status text, and the receiver view, with the amount. Sender name, greeting and avatar are
 * shown in both cases, and the two links open the fund screens.
 */
package com.belvono.app.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.util.ImageLoader;
import com.belvono.app.util.MoneyFormatter;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.module.fund.FundManagerActivity;
import com.belvono.app.module.fund.MyFundActivity;
import com.belvono.app.module.person.bean.RedPocket;
import com.belvono.app.util.UserSession;
import com.belvono.mq.tools.status.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Locale;
import java.util.Map;

public class OpenRedPacketActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title_view)
    TextView toolbarTitleView;
    @BindView(R.id.send_layout)
    LinearLayout sendLayout;
    @BindView(R.id.tv_money_status)
    TextView tvMoneyStatus;
    @BindView(R.id.tv_money_use)
    TextView tvMoneyUse;
    @BindView(R.id.recieve_layout)
    LinearLayout recieveLayout;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_money_sender)
    TextView tvMoneySender;
    @BindView(R.id.tv_money_amount)
    TextView tvMoneyAmount;
    @BindView(R.id.tv_greeting)
    TextView tvGreeting;
    @BindView(R.id.tv_check_records)
    TextView tvCheckRecords;

    /**
     * Filled once in parseIntent and read in initData. createdAccountId must be non-null there,
     * because equals is called on it.
     */
    RedPocket redPocket;

    /**
     * Copies seven map entries into string extras, and a missing key gives a null extra.
     * parseIntent reads these only when no "redPocket" parcelable is present.
     */
    public static void startWithMap(Context context, Map<String, String> map) {
        Intent intent = new Intent(context, OpenRedPacketActivity.class);
        intent.putExtra("from", map.get("from"));
        intent.putExtra("to", map.get("to"));
        intent.putExtra("ack", map.get("ack"));
        intent.putExtra("rp_amount", map.get("rp_amount"));
        intent.putExtra("user_avatar", map.get("user_avatar"));
        intent.putExtra("user_nickname", map.get("user_nickname"));
        intent.putExtra("rp_greeting", map.get("rp_greeting"));
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstance) {
        super.parseIntent(intent, savedInstance);
        // A parcelable from startWithPocket takes precedence. The string extras are only a
        // fallback.
        redPocket = intent.getParcelableExtra("redPocket");
        if(redPocket == null){
            redPocket = new RedPocket();
            // ack must hold an integer string, because Integer.parseInt throws
            // NumberFormatException for null or non-numeric text.
            redPocket.status = Integer.parseInt(intent.getStringExtra("ack"));
            redPocket.avatar = intent.getStringExtra("user_avatar");
            redPocket.createdAccountId = intent.getStringExtra("from");
            redPocket.createdAccountName = intent.getStringExtra("user_nickname");
            redPocket.packetName = intent.getStringExtra("rp_greeting");
            String money = intent.getStringExtra("rp_amount");
            // An empty or missing amount counts as 0. Any other value must parse as an int, so
            // "500" gives money 500.
            if(TextUtils.isEmpty(money)){
                redPocket.money = 0;
            }else{
                redPocket.money = Integer.parseInt(money);
            }
        }
    }

    public static void startWithPocket(Context context, RedPocket redPocket) {
        Intent intent = new Intent(context, OpenRedPacketActivity.class);
        intent.putExtra("redPocket", redPocket);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_red_packet;
    }

    @Override
    protected void initView() {
        getToolbarHelper().setDarkStyle(false);
        getToolbarHelper().setNavigationIcon(R.mipmap.message_back);
    }

    @Override
    protected void initData() {
        // The current user created the packet, so the sender layout shows its state. Status 1
        // means opened and 2 means expired and returned to the account. Any other value is treated
        // as unopened. Statuses 1 and other include the formatted amount.
        if (redPocket.createdAccountId.equals(UserSession.getUserId())) {
            sendLayout.setVisibility(View.VISIBLE);
            recieveLayout.setVisibility(View.GONE);
            if(redPocket.status == 1){
                tvMoneyStatus.setText(String.format(getString(R.string.xx_open_redpacket) , MoneyFormatter.toAmount(redPocket.money)));
            }else if(redPocket.status == 2){
                tvMoneyStatus.setText("红包已过期,退回个人账户");
            }else{
                tvMoneyStatus.setText(String.format(getString(R.string.xx_unopen_redpacket), MoneyFormatter.toAmount(redPocket.money)));
            }
        } else {
            sendLayout.setVisibility(View.GONE);
            recieveLayout.setVisibility(View.VISIBLE);
            // Receiver view: the value from MoneyFormatter.toAmount is shown with a yen sign and
            // two decimals in the default locale.
            tvMoneyAmount.setText(String.format(Locale.getDefault(), "￥%1$.2f", MoneyFormatter.toAmount(redPocket.money)));
        }
        // These three are set for both sender and receiver, after the layout choice above.
        tvMoneySender.setText(String.format(getString(R.string.xx_redpacket), redPocket.createdAccountName));
        tvGreeting.setText(redPocket.packetName);
        ImageLoader.loadAvatar(this, ivAvatar, redPocket.avatar);
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.tv_money_use, R.id.tv_check_records})
    public void onClick(View view) {
        // Each link opens its fund screen and leaves this one open.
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
    protected void initStatusBar() {
        // The immersive status bar and toolbar stretch apply only when darkMode returns true. This
        // override does not call super.
        boolean darkMode = StatusBarUtil.darkMode(this);
        if (darkMode) {
            StatusBarUtil.immersionModelForTarget19(this);
            StatusBarUtil.stretchHeadNavigation(mToolbar, R.dimen.actionBarHeight);
        }
    }
}
