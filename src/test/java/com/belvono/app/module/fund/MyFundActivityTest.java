/*
 * Covers the fund screens for role 1 and role 2: the balance text, Alipay top-up, pay-password
 * set, change and SMS recovery, and the trade list. Money is put in with topUp, in cents, before
 * each screen opens. open waits for the balance to load, and menu reaches the overflow list, where
 * item 0 is the trade history and item 1 is the pay-password manager. When SetPayPasswordActivity
 * is started for a result, the test builds it from the captured intent and delivers its result by
 * hand.
 */
package com.belvono.app.module.fund;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.belvono.app.R;
import com.belvono.app.module.PayActivity;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.PasswordInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Balance by role, top-up, pay password, trade history. */
public class MyFundActivityTest extends FundScreenTest {

    /**
     * The balance is matched between newlines, so waiting for "0.00" cannot be met by "10.00".
     */
    static MyFundActivity open(String balance) {
        MyFundActivity.start(meTab());
        MyFundActivity fund = next(MyFundActivity.class);
        waitUntil(() -> visibleText(fund).contains("\n" + balance + "\n"));
        return fund;
    }

    static void menu(MyFundActivity fund, int item) {
        // The overflow item opens a bottom list dialog, and the row is clicked in that latest
        // dialog.
        fund.onOptionsItemSelected(new RoboMenuItem(R.id.id_menu_more));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_bottom_list);
        shadowOf(list).performItemClick(item);
    }

    /** Types a new password twice into the set screen and confirms. */
    static void setTwice(SetPayPasswordActivity set, String password) {
        PasswordInputView box = set.findViewById(R.id.password_view);
        // The first entry moves the screen to its confirm step, and the second entry must match it
        // before done is tapped.
        box.setText(password);
        assertTrue(visibleText(set).contains("请再次输入支付密码"));
        box.setText(password);
        click(set, R.id.btn_done);
        waitUntil(set::isFinishing);
        assertEquals("密码设置成功", getTextOfLatestToast());
    }

    @Test
    public void eachRoleSeesItsBalanceAndRules() {
        loggedIn("13500008021", 1);
        // 2345 cents show as 23.45.
        topUp(2345);
        String wallet = visibleText(open("23.45"));
        // Role 1 sees a wallet with only withdrawal, while role 2 below sees a fund with both
        // top-up and withdrawal.
        assertTrue(wallet, wallet.startsWith("钱包\n我的钱包（元）\n23.45\n提现\n零钱每周二可申请提现，余额满60元才可以提现\n"));

        loggedIn("13500008022", 2);
        String fund = visibleText(open("0.00"));
        assertTrue(fund, fund.startsWith("基金\n我的基金（元）\n0.00\n充值\n提现\n基金可用于开通会员、发红包等，每周二可申请提现\n"));
    }

    @Test
    public void role2TopsUpByAlipay() {
        String me = loggedIn("13500008023", 2).accountInfo.accountId;
        MyFundActivity fund = open("0.00");
        click(fund, R.id.btn_top_up);
        FundTopUpActivity topUp = next(FundTopUpActivity.class);
        ((EditText) topUp.findViewById(R.id.edittext_input)).setText("0");
        click(topUp, R.id.btn_next);
        // An amount of 0 is refused before PayActivity opens.
        assertEquals("金额须大于0元", getTextOfLatestToast());
        ((EditText) topUp.findViewById(R.id.edittext_input)).setText("50.5");
        click(topUp, R.id.btn_next);
        PayActivity pay = next(PayActivity.class);
        // "50.5" is shown as ￥50.50.
        assertTrue(visibleText(pay).contains("￥50.50\n选择支付方式\n支付宝支付\n微信支付\n确认支付 ￥50.50"));
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        // whileBusy holds the server, so the button is checked while the order request is still
        // waiting to be answered.
        server.whileBusy(() -> {
            click(pay, R.id.btn_pay);
            assertFalse(pay.findViewById(R.id.btn_pay).isEnabled()); // a second tap makes no second order
        });
        // The Alipay order exists on the server only once that request completes. Marking it paid
        // then makes the fund screen show 50.50.
        waitUntil(() -> !server.unpaidPayNos(me).isEmpty());
        server.markPaid(server.unpaidPayNos(me).get(0));
        waitUntil(pay::isFinishing);
        waitUntil(() -> visibleText(fund).contains("\n50.50\n"));
    }

    @Test
    public void payPasswordIsSetModifiedAndFoundAgainBySms() {
        loggedIn("13500008024", 2);
        topUp(1000);
        MyFundActivity fund = open("10.00");
        menu(fund, 1);
        PayPasswordManagerActivity manager = next(PayPasswordManagerActivity.class);
        click(manager, R.id.btn_set_psw);
        // nextIntent only captures the start, so the activity is built from that intent and its
        // result is later delivered to the manager with receiveResult.
        Intent asked = nextIntent(SetPayPasswordActivity.class);
        SetPayPasswordActivity set = Robolectric.buildActivity(SetPayPasswordActivity.class, asked).setup().get();
        assertTrue(visibleText(set).contains("设置密码\n请设置6位数字支付密码"));
        PasswordInputView box = set.findViewById(R.id.password_view);
        box.setText("111111");
        box.setText("111112");
        // Two different entries are refused with the mismatch toast before any request is sent.
        assertEquals("两次输入的密码不一致", getTextOfLatestToast());
        setTwice(set, "111111");
        shadowOf(manager).receiveResult(asked, shadowOf(set).getResultCode(), null);
        // A second set attempt on the same intent is refused by the server, because a password
        // already exists.
        SetPayPasswordActivity again = Robolectric.buildActivity(SetPayPasswordActivity.class, asked).setup().get();
        ((PasswordInputView) again.findViewById(R.id.password_view)).setText("222222");
        ((PasswordInputView) again.findViewById(R.id.password_view)).setText("222222");
        click(again, R.id.btn_done);
        waitUntil(() -> "密码设置失败，原因：支付密码已设置".equals(getTextOfLatestToast()));
        assertEquals(View.GONE, again.findViewById(R.id.btn_done).getVisibility()); // the cleared entries can't be sent
        assertFalse(manager.findViewById(R.id.btn_set_psw).isEnabled());
        // the fund screen heard of the new password: withdrawing asks for it
        settle();
        click(fund, R.id.btn_withdraw);
        typePayPassword("111111");
        nextIntent(WithdrawAccountActivity.class);

        click(manager, R.id.btn_modify_psw);
        SetPayPasswordActivity modify = next(SetPayPasswordActivity.class);
        assertTrue(visibleText(modify).contains("修改密码\n请输入原支付密码"));
        PasswordInputView old = modify.findViewById(R.id.password_view);
        old.setText("999999");
        // A wrong old password keeps the screen on its first step; the right one moves it on to
        // the new-password step.
        waitUntil(() -> "支付密码错误".equals(getTextOfLatestToast()));
        old.setText("111111");
        waitUntil(() -> visibleText(modify).contains("请设置6位数字支付密码"));
        setTwice(modify, "222222");

        click(manager, R.id.btn_find_psw);
        VertifyPhoneActivity phone = next(VertifyPhoneActivity.class);
        ((LoginInputView) phone.findViewById(R.id.edittext_phone)).setText("13500008024");
        // The phone field's right label sends the SMS code, and the code is then read back from
        // the server.
        phone.findViewById(R.id.edittext_phone).findViewById(R.id.liv_right_label).performClick();
        waitUntil(() -> "已发送".equals(getTextOfLatestToast()));
        ((LoginInputView) phone.findViewById(R.id.edittext_code)).setText(server.lastSmsCode("13500008024"));
        click(phone, R.id.btn_done);
        setTwice(next(SetPayPasswordActivity.class), "333333");
        // Confirming the recovered password also closes the phone screen. The new password
        // "333333" is then accepted for withdrawal.
        assertTrue(phone.isFinishing());
        settle();
        click(fund, R.id.btn_withdraw);
        typePayPassword("333333");
        nextIntent(WithdrawAccountActivity.class);
    }

    @Test
    public void tradesAreListedShownAndDeleted() {
        loggedIn("13500008025", 2);
        topUp(2000);
        // The list is newest first, so the later 30.00 top-up is row 0.
        topUp(3000);
        MyFundActivity fund = open("50.00");
        menu(fund, 0);
        FundManagerActivity trades = next(FundManagerActivity.class);
        RecyclerView list = trades.findViewById(R.id.recyclerView);
        waitUntil(() -> visibleText(trades).contains("+ 20.00"));
        assertTrue(visibleText(trades).startsWith("基金明细\n+ 30.00\n充值\n"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        String detail = visibleText(next(TradeDetailActivity.class));
        assertTrue(detail, detail.startsWith("基金管理\n充值\n￥30.00\n交易状态\n交易成功\n交易时间\n"));

        // A long press asks for confirmation, then deletes row 0 on the server.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ok(dialog("真的要删除这条记录？"));
        waitUntil(() -> "删除成功！".equals(getTextOfLatestToast()));
        assertFalse(visibleText(trades).contains("+ 30.00"));
        // The list is opened again to show that the deletion held on the server and not only in
        // the adapter.
        menu(fund, 0);
        FundManagerActivity again = next(FundManagerActivity.class);
        waitUntil(() -> visibleText(again).contains("+ 20.00"));
        assertFalse(visibleText(again).contains("+ 30.00"));
    }
}
