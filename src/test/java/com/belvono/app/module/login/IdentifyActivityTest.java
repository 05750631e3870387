/*
 * Covers the paid identity check in IdentifyActivity. Pressing the button creates or reuses a
 * server order and opens PayActivity with its amount and order number. Once the order is paid the
 * check is refused with a toast. A successful Alipay payment closes the screen and opens
 * SubmitProfileActivity only once. With nobody logged in the screen closes at once.
 */
package com.belvono.app.module.login;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.belvono.app.R;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.login.bean.LoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IdentifyActivityTest extends LoginScreenTest {

    @Test
    public void theCheckIsPaidThroughPayActivityAndTakenOnlyOnce() {
        LoginInfo me = loggedIn("13500002003", 2);
        IdentifyActivity identify = Robolectric.buildActivity(IdentifyActivity.class).setup().get();
        waitUntil(() -> visibleText(identify).contains("心动价: ¥39.00"));

        click(identify, R.id.rb_identify);
        Intent pay = nextIntent(PayActivity.class);
        // 3900 is the 39.00 price in cents.
        assertEquals(3900, pay.getIntExtra("amount", 0));
        String payNo = pay.getStringExtra("orderNumber");
        // The number passed on must be an unpaid order on the server for this account.
        assertTrue(server.unpaidPayNos(me.accountInfo.accountId).contains(payNo));

        // unpaid, the same order comes back; paid (the test's own call), the check is not sold again
        click(identify, R.id.rb_identify);
        // Asking again while unpaid reuses the order rather than creating a second.
        assertEquals(payNo, nextScreen().getStringExtra("orderNumber"));
        server.markPaid(payNo);
        click(identify, R.id.rb_identify);
        // After markPaid the check is not sold again.
        waitUntil(() -> "您已完成认证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidCheckOpensTheProfileFormOnceAndCloses() {
        LoginInfo me = loggedIn("13500002006", 2);
        IdentifyActivity identify = Robolectric.buildActivity(IdentifyActivity.class).setup().get();
        waitUntil(() -> visibleText(identify).contains("心动价: ¥39.00"));
        click(identify, R.id.rb_identify);
        PayActivity pay = next(PayActivity.class);
        waitUntil(() -> visibleText(pay).contains("余额不足"));
        // Sets the result the next PayTask call returns; the pay screen shows insufficient
        // balance, so payment goes through Alipay.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.btn_pay);
        waitUntil(identify::isFinishing);
        Intent form = nextIntent(SubmitProfileActivity.class);
        // The form receives the logged-in account's LoginInfo.
        assertEquals(me.accountInfo.accountId, ((LoginInfo) form.getSerializableExtra("param1")).accountInfo.accountId);
        EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_ALIPAY, true));
        // A second success event must not open the form again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withNobodyLoggedInTheScreenSaysTheLoginIsLostAndCloses() {
        IdentifyActivity identify = Robolectric.buildActivity(IdentifyActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("登录信息丢失"));
        assertTrue(identify.isFinishing());
    }
}
