/*
 * Tests WeChat-number sales and red packets against the test server. The sale test validates the
 * number and price fields, lists the number and takes it off sale. In the buy test, one account
 * lists a number for 5000 and another pays for it through the pay screen; the buyer's list and the
 * seller's buyer list are then checked, and the seller confirms. The red pocket test sends two
 * packets but pays for only one, and only the paid one is listed.
 */
package com.belvono.app.module.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** WeChat numbers for sale: listing one, buying one, the buyer's and the seller's lists, and the red pocket list. */
public class WechatSaleScreensTest extends AppTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Searches depth-first in child order and returns null when the tree has no EditText.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void aWechatNumberIsCheckedPutOnSaleAndTakenOff() {
        LoginInfo me = loggedIn("13500001011", 2);
        // The page is given the account's own WeChat info from the server through the wechat
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleWechatActivity.class)
                .putExtra("wechat", user(me.accountInfo.accountId).weiXinInfoDTO);
        SaleWechatActivity sale = Robolectric.buildActivity(SaleWechatActivity.class, intent).setup().get();
        assertTrue(visibleText(sale).contains("[请输入10.00～1000.00之间的价格]"));

        // 12ab fails the number check; once the number passes, a price of 5 fails the 10.00 to
        // 1000.00 range.
        type(sale, R.id.et_wechat, "12ab");
        click(sale, R.id.confirm_btn);
        assertEquals("请输入有效微信号", getTextOfLatestToast());
        type(sale, R.id.et_wechat, "wx_seller11");
        type(sale, R.id.et_price, "5");
        click(sale, R.id.confirm_btn);
        assertEquals("请输入10.00～1000.00之间的价格", getTextOfLatestToast());

        type(sale, R.id.et_price, "50");
        click(sale, R.id.confirm_btn);
        waitUntil(() -> "上架成功".equals(getTextOfLatestToast()));
        // After listing, the take-off button is enabled and the confirm button is disabled, and
        // the server's WeChat info now has status 1.
        assertTrue(sale.findViewById(R.id.off_shelve_btn).isEnabled());
        assertFalse(sale.findViewById(R.id.confirm_btn).isEnabled());
        assertEquals(1, user(me.accountInfo.accountId).weiXinInfoDTO.status);

        click(sale, R.id.off_shelve_btn);
        // The take-off asks for confirmation in a custom dialog whose OK view is tv_dialog_ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitUntil(() -> "下架成功".equals(getTextOfLatestToast()));
        assertEquals("已下架", ((TextView) sale.findViewById(R.id.off_shelve_btn)).getText().toString());
    }

    @Test
    public void aBoughtNumberIsPaidThenListedForTheBuyerAndTheSeller() {
        LoginInfo seller = loggedIn("13500001012", 2);
        call(cb -> HttpRequestManager.saleWechat("wx_seller12", 5000, cb));
        loggedIn("13500001013", 1);
        User listed = user(seller.accountInfo.accountId);
        // Another account sees the listing without the number itself: weixin stays null until the
        // number is bought.
        assertEquals(null, listed.weiXinInfoDTO.weixin);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWechatActivity.class).putExtra("user", listed);
        BuyWechatActivity buy = Robolectric.buildActivity(BuyWechatActivity.class, intent).setup().get();
        // The 5000 from the sale call shows as 50.00 coins, so amounts are in hundredths.
        assertTrue(visibleText(buy).contains("用户1012\n50.00金币"));
        click(buy, R.id.iv_avatar);
        Dialog input = ShadowDialog.getLatestDialog();
        firstEditText(input.getWindow().getDecorView()).setText("wx_buyer13");
        ((AlertDialog) input).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent pay = nextIntent(PayActivity.class);
        // The pay screen is started for the listed 5000, and the order is then marked paid on the
        // server without going through that screen.
        assertEquals(5000, pay.getIntExtra("amount", 0));
        server.markPaid(pay.getStringExtra("orderNumber"));

        BuyListActivity bought = Robolectric.buildActivity(BuyListActivity.class).setup().get();
        waitUntil(() -> visibleText(bought).contains("微信号：wx_seller12"));
        // Once paid, the purchase waits in the to-confirm tab with a count of 1.
        assertTrue(visibleText(bought).contains("待确认（1）"));
        assertTrue(visibleText(bought).contains("我购买的微信\n用户1012"));

        // Switching back to the seller, the buyer list shows the number the buyer typed into the
        // dialog.
        loggedIn("13500001012", 2);
        MyBuyerListActivity buyers = Robolectric.buildActivity(MyBuyerListActivity.class).setup().get();
        waitUntil(() -> visibleText(buyers).contains("用户1013\n微信号：wx_buyer13"));
        click(buyers, R.id.confirmed_btn);
        // Confirming removes the entry from the shown list.
        waitUntil(() -> !visibleText(buyers).contains("wx_buyer13"));
        assertTrue(visibleText(buyers).contains("已确认（0）"));
    }

    @Test
    public void myRedPocketsListThePocketsISentOncePaid() {
        LoginInfo to = loggedIn("13500001015", 2);
        LoginInfo me = loggedIn("13500001014", 1);
        // Amounts here are floats: 100f shows as 1.00 yuan, again in hundredths.
        call(cb -> HttpRequestManager.sendRedPacket(100f, "多喝热水", me.accountInfo.accountId, to.accountInfo.accountId, cb));
        // Only the first packet's pay number is marked paid; the second stays unpaid and must not
        // be listed.
        server.markPaid(server.unpaidPayNos(me.accountInfo.accountId).get(0));
        call(cb -> HttpRequestManager.sendRedPacket(200f, "未付的红包", me.accountInfo.accountId, to.accountInfo.accountId, cb));

        MyRedPocketActivity pockets = Robolectric.buildActivity(MyRedPocketActivity.class).setup().get();
        waitUntil(() -> visibleText(pockets).contains("用户1014\n多喝热水\n1.00元"));
        assertFalse(visibleText(pockets).contains("未付的红包"));
    }
}
