/*
 * Starts the wallet, gold recharge and new membership screens directly with Robolectric, as their
 * host would, and checks their dialogs and the PayActivity intent they send. The server's
 * withdrawal day is set to today or to another day and reset in finally. For the two purchase
 * screens the test stops at the captured intent and checks its amount in cents, its entry type,
 * and for membership the unpaid order.
 */
package com.belvono.app.module.fund;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvono.app.R;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.fund.adapter.GoldMealAdapter;
import com.belvono.app.module.login.bean.LoginInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.belvono.app.module.home.RequireHomePageTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wallet, gold recharge and the new membership screen, started as the host starts them. */
public class OtherFundScreensTest extends FundScreenTest {

    /**
     * Reads the message of whichever dialog was shown last.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void theWalletShowsThePaidTopUpAndTakesWithdrawalsOnlyOnTheWithdrawalDay() {
        loggedIn("13500001001", 1);
        // 6000 cents show as 60.00, and the most that can be exchanged is 59.40.
        topUp(6000);

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The try/finally puts the day back to Tuesday, so other tests see the usual setting.
        server.settings().withdrawDay = today;
        try {
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            waitUntil(() -> visibleText(wallet).contains("可申请提现")
                    && visibleText(wallet).contains("60.00\n最多可兑换：59.40元"));
            // on the withdrawal day, with no pay password yet, it offers to set one
            click(wallet, R.id.rb_withdraw);
            assertEquals("您没有设置支付密码，需要现在设置吗？", dialogText());

            // Calendar days run 1 to 7, so this always picks another day: Saturday (7) becomes 1,
            // and any other day becomes the next one.
            server.settings().withdrawDay = today % 7 + 1;
            WalletActivity later = Robolectric.buildActivity(WalletActivity.class).setup().get();
            waitUntil(() -> visibleText(later).contains("可申请提现"));
            click(later, R.id.rb_withdraw);
            assertTrue(dialogText().startsWith("零钱提现的时间为每星期"));
        } finally {
            server.settings().withdrawDay = Calendar.TUESDAY;
        }
    }

    @Test
    public void aChosenGoldPackageIsToppedUpThroughPayActivity() {
        loggedIn("13500001002", 2);
        RechargeGoldActivity recharge = Robolectric.buildActivity(RechargeGoldActivity.class).setup().get();
        RecyclerView meals = recharge.findViewById(R.id.recyclerView);
        waitUntil(() -> meals.getAdapter().getItemCount() == 4 && visibleText(recharge).contains("账户余额：0.00 金币"));
        // The rows are laid out by hand so tapRow finds them at real positions.
        meals.measure(0, 0);
        meals.layout(0, 0, 1000, 2000);
        tapRow(meals, 1);
        assertEquals(1, ((GoldMealAdapter) meals.getAdapter()).selectedPosition);
        click(recharge, R.id.rb_recharge);

        Intent pay = nextIntent(PayActivity.class);
        // Package 1 sends 30000 cents with the top-up entry type.
        assertEquals(30000, pay.getIntExtra("amount", 0));
        assertEquals(PayActivity.ENTRY_TOPUP, pay.getIntExtra("type", 0));
    }

    @Test
    public void aMembershipCardIsBoughtAsAnUnpaidOrder() {
        LoginInfo me = loggedIn("13500001003", 1);
        NewMembershipActivity membership = Robolectric.buildActivity(NewMembershipActivity.class).setup().get();
        waitUntil(() -> visibleText(membership).contains("￥98.00（已优惠30.00）"));

        click(membership, R.id.btn_buy);
        Intent pay = nextIntent(PayActivity.class);
        // ￥98.00 is 9800 cents. The order is made before PayActivity starts, so its number is
        // already unpaid on the server.
        assertEquals(9800, pay.getIntExtra("amount", 0));
        assertEquals(PayActivity.ENTRY_MEMBERSHIP, pay.getIntExtra("type", 0));
        assertTrue(server.unpaidPayNos(me.accountInfo.accountId).contains(pay.getStringExtra("orderNumber")));
    }
}
