/*
 * Drives the withdraw flow against the test server. Each test logs in, tops up the fund, sets a
 * pay password and opens MyFundActivity. It then passes the pay-password prompt into
 * WithdrawAccountActivity, picks an account row, submits from WithdrawActivity and waits for the
 * fund screen to show the new balance. The @Before and @After pair move the server's withdrawal
 * day to today's weekday and back, so the button is judged on its amount rules rather than the
 * calendar. Role 2 withdraws with no fee in its dialog; role 1 needs 60 yuan and is quoted a 1%
 * fee.
 */
package com.belvono.app.module.fund;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.person.AddAlipayAcountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Withdraw and withdrawal accounts, with the withdraw rules. */
public class WithdrawTest extends FundScreenTest {

    /** The server takes withdrawals on its withdrawal day only: make today that day. */
    @Before
    public void todayIsTheWithdrawalDay() {
        // DAY_OF_WEEK uses Calendar's numbering, the same scale as the Calendar.TUESDAY written
        // back after the test.
        server.settings().withdrawDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    @After
    public void tuesdayAgain() {
        // Writes a fixed day back so today's day, set before the test, does not carry on in the
        // server settings afterwards.
        server.settings().withdrawDay = Calendar.TUESDAY;
    }

    /**
     * findViewHolderForAdapterPosition on this list returns null until the row is laid out, so the
     * tests wait for the row's text before using it.
     */
    private static RecyclerView accountList(WithdrawAccountActivity accounts) {
        return accounts.findViewById(R.id.recyclerView);
    }

    @Test
    public void role2AddsAnAlipayAccountWithdrawsToItAndDeletesIt() {
        loggedIn("13500008031", 2);
        // topUp counts in cents here: 10000 shows on the fund screen as 100.00.
        topUp(10000);
        setPayPassword("123456");
        MyFundActivity fund = MyFundActivityTest.open("100.00");
        click(fund, R.id.btn_withdraw);
        typePayPassword("123456");
        WithdrawAccountActivity accounts = next(WithdrawAccountActivity.class);
        click(accounts, R.id.btn_add);
        // Robolectric records the started intent instead of launching it, so the screen is built
        // from that intent by hand. Its result is later handed back to the accounts screen with
        // the same intent.
        Intent asked = nextIntent(AddAlipayAcountActivity.class);
        AddAlipayAcountActivity add = Robolectric.buildActivity(AddAlipayAcountActivity.class, asked).setup().get();
        click(add, R.id.btn_done);
        // Done with both fields empty must be refused with the empty-name toast.
        assertEquals("姓名不能为空", getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_alipay_account)).setText("zs@example.com");
        click(add, R.id.btn_done);
        waitUntil(add::isFinishing);
        // Hands the add screen's result code to the accounts screen as the system would; the wait
        // below then expects the name and account on one row.
        shadowOf(accounts).receiveResult(asked, shadowOf(add).getResultCode(), null);
        waitUntil(() -> visibleText(accounts).contains("张三\nzs@example.com"));

        accountList(accounts).findViewHolderForAdapterPosition(0).itemView.performClick();
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        assertTrue(visibleText(withdraw).contains("基金余额100.00元，全部提现"));
        ((EditText) withdraw.findViewById(R.id.edittext_amount)).setText(".");
        // A lone "." is not an amount above 0 and must get the greater-than-0 toast.
        click(withdraw, R.id.btn_withdraw);
        assertEquals("提现金额须大于0元", getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.edittext_amount)).setText("30");
        click(withdraw, R.id.btn_withdraw);
        // After OK the fund screen must drop from 100.00 by exactly 30 to 70.00, so nothing beyond
        // the amount is taken for this role.
        ok(dialog("确认提现30元到支付宝账户zs@example.com"));
        waitUntil(withdraw::isFinishing);
        assertEquals("您的申请已提交", getTextOfLatestToast());
        waitUntil(() -> visibleText(fund).contains("\n70.00\n"));

        // Calls the menu handler directly, then idles the main looper so anything it posted has
        // run before row 0's delete button is clicked.
        accounts.onOptionsItemSelected(new RoboMenuItem(R.id.id_menu_more));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        accountList(accounts).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        // Either sign is enough: the row leaving the adapter or its text leaving the screen.
        waitUntil(() -> accountList(accounts).getAdapter().getItemCount() == 0
                || !visibleText(accounts).contains("zs@example.com"));
        // The server's own list, page 1 of size 20, is the final proof that the delete reached it;
        // the page body is the failure message.
        String page = call(cb -> HttpRequestManager.queryWithdrawAccount(1, 20, cb));
        assertFalse(page, page.contains("zs@example.com"));
    }

    @Test
    public void role1NeedsSixtyYuanAndPaysTheFeeOnTop() {
        loggedIn("13500008032", 1);
        // 5990 cents is 59.90, 10 fen under the 60-yuan floor, so the button must show the
        // threshold dialog and start nothing.
        topUp(5990);
        setPayPassword("123456");
        // The account is added through the API, so this test skips the add screen.
        call(cb -> HttpRequestManager.addWithdrawAccount("李四", "ls@example.com", cb));
        MyFundActivity poor = MyFundActivityTest.open("59.90");
        click(poor, R.id.btn_withdraw);
        ok(dialog("余额满60元才可以提现"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Another 4010 brings the balance to 100.00.
        topUp(4010);
        MyFundActivity fund = MyFundActivityTest.open("100.00");
        click(fund, R.id.btn_withdraw);
        typePayPassword("123456");
        WithdrawAccountActivity accounts = next(WithdrawAccountActivity.class);
        waitUntil(() -> visibleText(accounts).contains("ls@example.com"));
        accountList(accounts).findViewHolderForAdapterPosition(0).itemView.performClick();
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        waitUntil(() -> visibleText(withdraw).contains("服务费：1%"));
        EditText amount = withdraw.findViewById(R.id.edittext_amount);
        // 150 exceeds 100.00, so the over-balance hint shows as soon as the text changes and
        // withdraw is refused.
        amount.setText("150");
        assertTrue(visibleText(withdraw).contains("输入金额超过零钱余额"));
        click(withdraw, R.id.btn_withdraw);
        assertEquals("余额不足", getTextOfLatestToast());
        amount.setText("60");
        // 1% of 60 is 0.6, quoted as a charge on top of the amount.
        assertTrue(visibleText(withdraw).contains("将额外扣除0.6元手续费"));
        amount.setText("100");
        click(withdraw, R.id.btn_withdraw);
        // For 100 the dialog quotes a 1.0 fee and a 99.0 maximum, together the whole 100.00.
        // Accepting it is expected to leave 0.00.
        ok(dialog("提现需收取1.0元服务费，您最多可提现99.0元"));
        waitUntil(withdraw::isFinishing);
        assertEquals("您的申请已提交", getTextOfLatestToast());
        waitUntil(() -> visibleText(fund).contains("\n0.00\n"));
    }
}
