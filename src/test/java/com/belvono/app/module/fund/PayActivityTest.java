/*
 * Checks PayActivity's two other ways to pay for a membership row opened through
 * MemberShipActivityTest: the fund balance and WeChat. A balance payment needs enough money and a
 * pay password. The password is set through SetPayPasswordActivity, and a wrong entry keeps the
 * order unpaid. WeChat needs the app to be marked installed, and its answer arrives through
 * WXPayEntryActivity, with a code set beforehand for success. Success closes both screens and
 * stores the level.
 */
package com.belvono.app.module.fund;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvono.app.R;
import com.belvono.app.module.PayActivity;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Checkout: from the balance (enough balance, the pay password) and by WeChat. */
public class PayActivityTest extends FundScreenTest {

    @Test
    public void theBalancePaysOnlyWhenItIsEnoughAndThePayPasswordIsRight() {
        String me = loggedIn("13500008011", 2).accountInfo.accountId;
        // With 0.00 in the fund, tapping the fund row leaves Alipay chosen.
        PayActivity shortOfMoney = MemberShipActivityTest.buy(MemberShipActivityTest.open(), 0);
        waitUntil(() -> visibleText(shortOfMoney).contains("基金支付 (剩余0.00元)\n余额不足"));
        click(shortOfMoney, R.id.fund_layout);
        assertEquals(View.VISIBLE, shortOfMoney.findViewById(R.id.iv_choose_alipay).getVisibility());
        assertEquals(View.GONE, shortOfMoney.findViewById(R.id.iv_choose_fund).getVisibility());

        // 10000 cents give 100.00, which covers the ￥98.00 row, and a new order opens with the
        // fund chosen.
        topUp(10000);
        MemberShipActivity member = MemberShipActivityTest.open();
        PayActivity pay = MemberShipActivityTest.buy(member, 0);
        waitUntil(() -> visibleText(pay).contains("基金支付 (剩余100.00元)"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.iv_choose_fund).getVisibility());
        click(pay, R.id.btn_pay);
        ok(dialog("您没有设置支付密码，需要现在设置吗？"));
        Intent asked = nextIntent(SetPayPasswordActivity.class);
        SetPayPasswordActivity set = Robolectric.buildActivity(SetPayPasswordActivity.class, asked).setup().get();
        MyFundActivityTest.setTwice(set, "123456");
        // The set screen's result is handed back to PayActivity, which then shows the password
        // dialog.
        shadowOf(pay).receiveResult(asked, shadowOf(set).getResultCode(), null);

        Dialog pwd = typePayPassword("654321");
        TextView tip = pwd.findViewById(R.id.tv_pay_password_tip);
        waitUntil(() -> "支付密码错误".equals(tip.getText().toString()));
        assertFalse(pay.isFinishing());
        // Two unpaid orders: the one left from the short-of-money attempt and the current one.
        assertEquals(2, server.unpaidPayNos(me).size());

        typePayPassword("123456");
        waitUntil(member::isFinishing);
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", getTextOfLatestToast());
        // The right password pays the current order, leaving one unpaid, and 100.00 − 98.00 leaves
        // 2.00 in the fund.
        assertEquals(1, server.unpaidPayNos(me).size());
        assertEquals(1, ProfileStorageUtil.getVipLevel());
        MyFundActivity.start(meTab());
        MyFundActivity fund = next(MyFundActivity.class);
        waitUntil(() -> visibleText(fund).contains("\n2.00\n"));
    }

    @Test
    public void weChatAnswersThroughWXPayEntryActivity() {
        loggedIn("13500008012", 2);
        MemberShipActivity member = MemberShipActivityTest.open();
        PayActivity pay = MemberShipActivityTest.buy(member, 1);
        click(pay, R.id.wechat_layout);
        click(pay, R.id.btn_pay);
        // Until WeChat is marked installed, paying stops with a toast and no entry activity.
        waitUntil(() -> "你没有安装微信客户端".equals(getTextOfLatestToast()));

        UMShareAPI.setTestInstalled(SHARE_MEDIA.WEIXIN, true);
        try {
            click(pay, R.id.btn_pay);
            // With no code set, the answer is a failure: the entry activity finishes and the pay
            // screen stays.
            WXPayEntryActivity cancelled = next(WXPayEntryActivity.class);
            assertTrue(cancelled.isFinishing());
            assertEquals("支付失败", getTextOfLatestToast());
            assertFalse(pay.isFinishing());

            // Code 0 is taken as success. Row 1 stores level 2.
            WXAPIFactory.setNextPayResult(0);
            click(pay, R.id.btn_pay);
            next(WXPayEntryActivity.class);
            assertEquals("支付成功", getTextOfLatestToast());
            waitUntil(member::isFinishing);
            assertTrue(pay.isFinishing());
            assertEquals(2, ProfileStorageUtil.getVipLevel());
        } finally {
            UMShareAPI.setTestInstalled(SHARE_MEDIA.WEIXIN, false);
        }
    }
}
