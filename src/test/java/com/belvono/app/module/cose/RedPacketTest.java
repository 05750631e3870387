package com.belvono.app.module.cose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.provider.LoginDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.hyphenate.chat.EMMessage;
import com.martin.httputil.HTTP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.belvono.app.module.cose.ChatActivityTest.conversation;
import static com.belvono.app.module.cose.ChatActivityTest.findText;
import static com.belvono.app.module.cose.ChatActivityTest.imLogin;
import static com.belvono.app.module.cose.ChatActivityTest.nick;
import static com.belvono.app.module.cose.ChatActivityTest.openChat;
import static com.belvono.app.module.cose.ChatActivityTest.attach;
import static com.belvono.app.module.cose.ChatActivityTest.chatScreen;
import static com.belvono.app.module.cose.ChatActivityTest.switchTo;
import static com.belvono.app.module.cose.ChatActivityTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets in chat: a sponsor with a membership sends one, the other account takes it. */
@Config(qualifiers = "h1600dp")
public class RedPacketTest extends AppTestBase {

    /** A role-2 account with a monthly membership, paid through the provider. */
    private static LoginInfo member(String phone) {
        loggedIn(phone, 2);
        becomeMember();
        return loggedIn(phone, 2);
    }

    private static Intent formRequest;
    private static ActivityController<SendRedPacketActivity> formScreen;

    /** Fills the red packet form and sends it; the form stays open under the checkout page it starts. */
    private static SendRedPacketActivity sendRedPacket(ChatActivity chat, String amount, String greeting) {
        attach(chat, "红包");
        formRequest = nextIntent(SendRedPacketActivity.class);
        formScreen = Robolectric.buildActivity(SendRedPacketActivity.class, formRequest).setup();
        SendRedPacketActivity form = formScreen.get();
        for (char c : amount.toCharArray()) {
            ((EditText) form.findViewById(R.id.ed_money)).append(String.valueOf(c)); // typed key by key
        }
        ((EditText) form.findViewById(R.id.ed_redpacket_msg)).setText(greeting);
        form.findViewById(R.id.rb_send_redpacket).performClick();
        return form;
    }

    /** Pays the checkout with Alipay; the provider reports it paid only when `paid`. */
    private static void pay(boolean paid) throws InterruptedException {
        Intent intent = nextIntent(PayActivity.class);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        settle();
        click(pay, R.id.alipay_layout); // ButterKnife takes one tap per looper turn
        pay.findViewById(R.id.btn_pay).performClick();
        if (paid) {
            // the provider's notice arrives while Alipay is in front
            PayTask.setNextResult("resultStatus={9000};memo={};result={}");
            while (HTTP.client().dispatcher().runningCallsCount() > 0) {
                Thread.sleep(10);
            }
            assertTrue(server.markPaid(intent.getStringExtra("orderNumber")));
        }
    }

    /** Hands the red packet form's answer back to the chat and brings the chat to the front, as the host does. */
    private static void returnToChat(ActivityController<ChatActivity> chat, Activity form) {
        waitUntil(form::isFinishing);
        chat.pause();
        shadowOf(chat.get()).receiveResult(formRequest, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        chat.resume();
    }

    private static void paidRedPacket(ActivityController<ChatActivity> chat, String amount, String greeting) throws InterruptedException {
        SendRedPacketActivity form = sendRedPacket(chat.get(), amount, greeting);
        pay(true);
        returnToChat(chat, form);
    }

    /** The chat bubble holding this text. */
    private static View bubble(ChatActivity chat, String text) {
        View v = findText(chat.getWindow().getDecorView(), text);
        while (v.getId() != R.id.bubble) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the bubble holding this text; the page it opens. */
    private static OpenRedPacketActivity tapBubble(ChatActivity chat, String text) {
        bubble(chat, text).performClick();
        return next(OpenRedPacketActivity.class);
    }

    @Test
    public void aPaidRedPacketShowsInBothChatsAndTheReceiverTakesIt() throws Exception {
        LoginInfo a = loggedIn("13500009021", 1);
        LoginInfo b = member("13500009022");
        imLogin();
        ActivityController<ChatActivity> screen = chatScreen(a);
        ChatActivity chat = screen.get();

        // payment cancelled: the form stays and no bubble appears
        SendRedPacketActivity form = sendRedPacket(chat, "12.5", "恭喜发财");
        pay(false);
        waitUntil(() -> toastShows("支付失败"));
        assertFalse(form.isFinishing());
        assertEquals(0, conversation(a).getAllMsgCount());
        // digits typed before "12.5" count where they stand: 99912.5 is over 10000
        EditText money = form.findViewById(R.id.ed_money);
        for (int i = 0; i < 3; i++) {
            money.getText().insert(0, "9");
        }
        assertEquals("9912.5", money.getText().toString());
        while (money.length() > 0) {
            money.getText().delete(money.length() - 1, money.length()); // deleted key by key
        }
        form.finish();

        // paid: the bubble shows in the sender's chat; unopened so far
        returnToChat(screen, form);
        paidRedPacket(screen, "12.5", "恭喜发财");
        waitUntil(() -> visibleText(chat).contains("恭喜发财\n查看红包\n"));
        assertTrue(visibleText(tapBubble(chat, "恭喜发财")).contains("红包金额12.5元，等待对方领取"));

        // the receiver gets it from the server, takes it and the sender is told
        switchTo(a);
        ChatActivity chatA = openChat(b);
        waitUntil(() -> visibleText(chatA).contains("恭喜发财\n领取红包\n"));
        OpenRedPacketActivity opened = tapBubble(chatA, "恭喜发财");
        assertTrue(visibleText(opened).contains("￥12.50"));
        waitUntil(() -> conversation(b).getLastMessage().status() == EMMessage.Status.SUCCESS);
        assertTrue(conversation(b).getLastMessage().getBooleanAttribute("rp_ack", false));

        switchTo(b);
        ChatActivity chatB = openChat(a);
        waitUntil(() -> visibleText(chatB).contains(nick(a) + "领取了你的\n红包\n"));
        assertTrue(visibleText(tapBubble(chatB, "恭喜发财")).contains("红包金额12.5元，已被领取"));
    }

    @Test
    public void anExpiredRedPacketIsRefusedAndItsSenderSeesItReturned() throws Exception {
        LoginInfo a = loggedIn("13500009031", 1);
        LoginInfo b = member("13500009032");
        imLogin();
        // the form is recreated (a rotation) while the checkout is in front, and still returns the packet
        ActivityController<ChatActivity> chat = chatScreen(a);
        sendRedPacket(chat.get(), "5", "过期的红包");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        formScreen.recreate();
        pay(true);
        returnToChat(chat, formScreen.get());
        long ttl = server.settings().redPacketTtlMs;
        server.settings().redPacketTtlMs = 1;
        try {
            switchTo(a);
            ChatActivity chatA = openChat(b);
            waitUntil(() -> visibleText(chatA).contains("过期的红包\n领取红包\n"));
            bubble(chatA, "过期的红包").performClick();
            waitUntil(() -> toastShows("红包已过期!"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            switchTo(b);
            assertTrue(visibleText(tapBubble(openChat(a), "过期的红包")).contains("红包已过期,退回个人账户"));
        } finally {
            server.settings().redPacketTtlMs = ttl;
        }
    }
}
