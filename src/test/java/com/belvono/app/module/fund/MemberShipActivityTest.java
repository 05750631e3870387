/*
 * Buys a membership level through MemberShipActivity and PayActivity, with PayTask's result set
 * beforehand. The local vip level, the server's vip and a MemberShipEvent change only after the
 * app hears status 9000. A cancelled or 8000 answer leaves both screens open and nothing stored.
 * The server side follows only from markPaid on the order that stays unpaid.
 */
package com.belvono.app.module.fund;

import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.belvono.app.R;
import com.belvono.app.core.event.MemberShipEvent;
import com.belvono.app.module.PayActivity;
import com.belvono.app.utils.ProfileStorageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Membership levels bought through PayActivity; Alipay counts as paid only when it says so. */
public class MemberShipActivityTest extends FundScreenTest {

    /**
     * Counts MemberShipEvent posts on the default EventBus. The field is volatile so a post
     * delivered on another thread is seen by the test thread.
     */
    public static class Unlocks {
        volatile int count;

        @Subscribe
        public void on(MemberShipEvent event) {
            count++;
        }
    }

    /**
     * Starts the screen from a plain activity, the way the Me tab does, and waits for the level
     * list to load.
     */
    static MemberShipActivity open() {
        MemberShipActivity.start(meTab());
        MemberShipActivity member = next(MemberShipActivity.class);
        waitUntil(() -> visibleText(member).contains("年度会员"));
        return member;
    }

    /** Taps the row's buy button; the order is made and PayActivity opens for it. */
    static PayActivity buy(MemberShipActivity member, int row) {
        RecyclerView list = member.findViewById(R.id.recyclerView);
        // The row is an adapter position, and its view holder must already be laid out, or this
        // lookup gives null.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_buy).performClick();
        return next(PayActivity.class);
    }

    static int serverVip(String accountId) {
        return user(accountId).vip;
    }

    @Test
    public void aLevelIsStoredOnlyWhenAlipayReportsItPaid() {
        String me = loggedIn("13500008001", 2).accountInfo.accountId;
        Unlocks unlocks = new Unlocks();
        EventBus.getDefault().register(unlocks);
        MemberShipActivity member = open();
        assertTrue(visibleText(member).contains("月度会员\n30天\n￥98.00\n立减\n￥30.00\n购买"));
        PayActivity pay = buy(member, 0);
        assertTrue(visibleText(pay).contains("确认支付 ￥98.00"));
        waitUntil(() -> visibleText(pay).contains("余额不足")); // the wallet answer picks Alipay

        // the stand-in answers cancelled: nothing is paid
        click(pay, R.id.btn_pay);
        waitUntil(() -> "支付失败".equals(getTextOfLatestToast()));
        // Status 8000 gives the pending-confirmation toast; nothing is stored locally or on the
        // server, and no event is posted.
        PayTask.setNextResult("resultStatus={8000};memo={};result={}");
        click(pay, R.id.btn_pay);
        waitUntil(() -> "支付结果确认中".equals(getTextOfLatestToast()));
        assertFalse(pay.isFinishing() || member.isFinishing());
        // -1 is the level both sides hold before any purchase.
        assertEquals(-1, ProfileStorageUtil.getVipLevel());
        assertEquals(-1, serverVip(me));
        assertEquals(0, unlocks.count);

        // the app hears "9000", and Alipay's notice reaches the server
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.btn_pay);
        waitUntil(member::isFinishing);
        assertTrue(pay.isFinishing());
        // The local level is set from the app's 9000 answer alone, before the server hears
        // anything.
        assertEquals(1, ProfileStorageUtil.getVipLevel());
        // The server's vip changes only after its single unpaid order is marked paid.
        server.markPaid(server.unpaidPayNos(me).get(0));
        assertEquals(1, serverVip(me));
        assertEquals(1, unlocks.count);
        // A bought level's button reads 续费 instead of 购买 when the screen is opened again.
        assertTrue(visibleText(open()).contains("月度会员\n30天\n￥98.00\n立减\n￥30.00\n续费"));
    }
}
