/*
 * Drives the Messages tab under Robolectric to check how unread counts, the tab dot and chat rows
 * react to other accounts' actions. The helpers build on each other: messages stores an account as
 * the login, starts MainActivity and taps the second tab; row scans the list's laid-out children
 * for one showing a text; badge reads that row's counter; confirm presses OK in the newest dialog.
 * Server requests act as whichever login was stored last, so the order of loggedIn and
 * saveLoginInfo calls decides who favourites whom.
 */
package com.belvono.app.module.cose;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.provider.LoginDataProvider;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1600dp")
/** The Messages tab, with notifications that other accounts' actions send. */
public class ConversationFragmentTest extends AppTestBase {

    /** Starts the app as the account and opens the Messages tab. */
    static MainActivity messagesTab(LoginInfo account) {
        // Drops the controller, so callers that must pause or resume the activity use messages
        // instead.
        return messages(account).get();
    }

    static ActivityController<MainActivity> messages(LoginInfo account) {
        // Stored before the activity is built, because setup runs it through onResume and it
        // should start as this account.
        new LoginDataProvider().saveLoginInfo(account);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Child 1 of the tab bar is the Messages tab; the tests read the unread dot from the same
        // child.
        tabs(main.get()).getChildAt(1).performClick();
        return main;
    }

    /** The shown list row holding the text (null if none). */
    static View row(Activity activity, String text) {
        // The loop condition checks for a null list, so row answers null when no list is on screen
        // instead of failing.
        RecyclerView list = (RecyclerView) shown(activity.getWindow().getDecorView(), R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // This matching finds views whose text contains the given text, so a part such as
            // "用户6023心动" is enough to find a row.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Only the first match's visibility counts, so a row whose first match is hidden is
            // skipped.
            if (!found.isEmpty() && found.get(0).isShown()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String badge(View row) {
        TextView num = row.findViewById(R.id.tv_notify_num);
        // A hidden counter reads as "", which the tests use to mean no unread count.
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    /** Presses OK in the dialog now shown. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails fast if the newest dialog is not open, rather than clicking a stale one.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
    }

    @Test
    public void aNewFavouriteCountsOnItsRowAndTheTabDotUntilItIsRead() {
        LoginInfo me = loggedIn("13500006001", 2);
        LoginInfo other = loggedIn("13500006002", 1);
        // Sent by other, the last account stored, before me's tab ever opens.
        call(cb -> HttpRequestManager.changeCollectionStatus(me.accountInfo.accountId, cb));
        ActivityController<MainActivity> start = messages(me);
        MainActivity main = start.get();
        waitUntil(() -> row(main, "用户6002心动的收藏了你。") != null);
        assertEquals("1", badge(row(main, "新的联系")));
        View dot = tabs(main).getChildAt(1).findViewById(R.id.iv_unread);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Paused as it would be under the opened list, so the later resume runs the tab's return
        // path.
        start.pause();
        row(main, "新的联系").performClick();
        // The click only records an intent; building LinkActivity from it opens the list, after
        // which the row's count is gone.
        ActivityController<LinkActivity> back = Robolectric.buildActivity(LinkActivity.class, nextIntent(LinkActivity.class)).setup();
        waitUntil(() -> visibleText(back.get()).contains("用户6002\n用户6002心动的收藏了你。"));
        back.pause().stop().destroy();
        start.resume();
        // Runs the work posted by the resume, so the refreshed counts are drawn before they are
        // read.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("", badge(row(main, "新的联系")));
        assertEquals(View.VISIBLE, dot.getVisibility()); // the welcome notice is still unread
        row(main, "系统通知").performClick();
        assertEquals(View.GONE, dot.getVisibility());

        // a favourite while the tab is open arrives over IM; the other account's requests are sent
        // without running the main looper, so nothing arrives for me while the other one is stored
        for (int i = 0; i < 2; i++) {
            call(cb -> {
                new LoginDataProvider().saveLoginInfo(other);
                HttpRequestManager.changeCollectionStatus(me.accountInfo.accountId, cb);
                new LoginDataProvider().saveLoginInfo(me);
            });
        }
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        // The dot alone does not refresh the row; pausing and resuming makes the tab reload its
        // counts.
        start.pause().resume();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("1", badge(row(main, "新的联系")));

        // the counts belong to the account: the other one's tab has its own
        MainActivity theirs = messagesTab(other);
        waitUntil(() -> row(theirs, "新的联系") != null);
        assertEquals("", badge(row(theirs, "新的联系")));
        assertFalse(visibleText(theirs).contains("心动的收藏了你"));
    }

    @Test
    public void chatsFollowTheRowsNewestFirstCappedAt99AndALongPressDeletesOne() {
        LoginInfo me = loggedIn("13500006011", 1);
        String chatty = loggedIn("13500006012", 2).accountInfo.accountId;
        String later = loggedIn("13500006013", 2).accountInfo.accountId;
        for (int i = 0; i < 100; i++) {
            server.imSendText(chatty, me.accountInfo.accountId, "你好" + i);
        }
        MainActivity main = messagesTab(me);
        waitUntil(() -> row(main, "你好99") != null);
        server.imSendText(later, me.accountInfo.accountId, "在吗");
        waitUntil(() -> row(main, "在吗") != null);
        RecyclerView list = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recyclerView);
        // The two chats sit at positions 4 and 5, so four category rows come before them, six
        // items in all.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(4, list.indexOfChild(row(main, "在吗")));
        assertEquals(5, list.indexOfChild(row(main, "你好99")));
        // A hundred unread messages show as "99+"; one shows as "1".
        assertEquals("99+", badge(row(main, "你好99")));
        assertEquals("1", badge(row(main, "在吗")));

        assertTrue(row(main, "你好99").performLongClick()); // taken, so the lift opens no chat
        assertEquals("是否删除记录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        confirm();
        shadowOf(main.getMainLooper()).idle();
        assertNull(row(main, "你好99"));
        // Confirming removes the conversation from the IM client too, not only from the list.
        assertNull(EMClient.getInstance().chatManager().getConversation(chatty));
    }
}
