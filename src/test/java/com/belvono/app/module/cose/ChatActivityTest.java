/*
 * Runs one-to-one chats between newly registered accounts over the IM SDK and the stub server. It
 * covers a picture and a text, the membership and word-filter limits on sending, a location picked
 * on the map, and a refused location permission. Helpers open ChatActivity the way the app does,
 * from a peer's home page, and switch the stored login and IM session so a test can check both
 * sides. Picker results are handed to the chat between pause and resume. Network and IM effects
 * are awaited with waitUntil because they land asynchronously.
 */
package com.belvono.app.module.cose;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.db.DBHelper;
import com.belvono.app.module.basic.location.LocationMapActivity;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.login.provider.LoginDataProvider;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.belvono.app.module.cose.ConversationFragmentTest.messagesTab;
import static com.belvono.app.module.cose.ConversationFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chat between two accounts (a tall screen, so the message rows show). */
@Config(qualifiers = "h1600dp")
public class ChatActivityTest extends AppTestBase {

    /**
     * The nickname loggedIn gave the account, used to find its chat title and conversation rows.
     */
    static String nick(LoginInfo who) {
        return who.userInfo.nickname;
    }

    /** The IM login the app does after its own login, for the stored account. */
    static void imLogin() {
        // Waits for a live connection, not only a started login, before anything is sent.
        ImManager.getInstance().imLogin();
        waitUntil(EMClient.getInstance()::isConnected);
    }

    /** Switches the app to another account, as logging out and in again would. */
    static void switchTo(LoginInfo who) {
        // The IM session is dropped first, so imLogin below logs in as the newly stored account.
        EMClient.getInstance().logout(true, null);
        new LoginDataProvider().saveLoginInfo(who);
        imLogin();
    }

    /** Opens the peer's page and taps "聊天" there. */
    static ChatActivity openChat(LoginInfo peer) {
        return chatScreen(peer).get();
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume the chat
     * around receiveResult.
     */
    static ActivityController<ChatActivity> chatScreen(LoginInfo peer) {
        User u = new User();
        u.id = peer.accountInfo.accountId;
        u.nickname = nick(peer);
        RequireHomePageActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), u);
        // fl_chat on the peer's page starts ChatActivity, which is then built from that started
        // intent.
        next(RequireHomePageActivity.class).findViewById(R.id.fl_chat).performClick();
        return Robolectric.buildActivity(ChatActivity.class, nextIntent(ChatActivity.class)).setup();
    }

    static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        // Sends at once without waiting; callers await the message status or the screen text
        // themselves.
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** Opens "+" and taps the attach item with this title. */
    static void attach(ChatActivity chat, String title) {
        chat.findViewById(R.id.btn_more).performClick();
        GridView grid = chat.findViewById(R.id.extend_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView builds a fresh item view for each position, so the click is matched by
            // position, not by the view on screen.
            View item = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) item.findViewById(R.id.text)).getText().toString())) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no attach item " + title);
    }

    /**
     * Opens the menu, reads every title and taps + again to close it; titles are joined by spaces,
     * e.g. "拍照 图片 位置".
     */
    static String attachTitles(ChatActivity chat) {
        chat.findViewById(R.id.btn_more).performClick();
        GridView grid = chat.findViewById(R.id.extend_menu);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            sb.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text)).getText()).append(' ');
        }
        chat.findViewById(R.id.btn_more).performClick();
        return sb.toString().trim();
    }

    static EMConversation conversation(LoginInfo peer) {
        // Conversations are keyed by the peer's account id.
        return EMClient.getInstance().chatManager().getConversation(peer.accountInfo.accountId);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The "more" menu's bottom list: its items, and a tap on one of them. */
    static String moreMenu(ChatActivity chat, int tap) {
        // Firing the options item shows a bottom-list dialog, which latestDialog then picks up.
        shadowOf(chat).clickMenuItem(R.id.id_menu_more);
        ListView list = latestDialog().findViewById(R.id.lv_dialog_bottom_list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(list.getAdapter().getItem(i)).append(' ');
        }
        // A negative tap only reads the items and dismisses the dialog.
        if (tap >= 0) {
            list.performItemClick(null, tap, tap);
        } else {
            latestDialog().dismiss();
        }
        return sb.toString().trim();
    }

    @Test
    public void aTextSentByOneAccountShowsInTheOthersConversationListAndChat() throws Exception {
        // b (role 2) is registered first; a (role 1, logged in last) is the stored account and
        // sends.
        LoginInfo b = loggedIn("13500009002", 2);
        LoginInfo a = loggedIn("13500009001", 1);
        imLogin();
        ActivityController<ChatActivity> screen = chatScreen(b);
        ChatActivity chat = screen.get();
        assertEquals(nick(b), chat.getToChatUsername());
        // a picture from the album, then a text
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.apm);
        attach(chat, "图片");
        Intent album = nextScreen();
        // A 4x4 PNG on disk serves as the album's pick; its length is compared with b's downloaded
        // copy at the end.
        File png = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Pausing before receiveResult and resuming after matches an activity returning from the
        // picker.
        screen.pause();
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(png.getPath()))));
        screen.resume();
        type(chat, "你好呀😀");
        // Message 0 is the picture and the last is the text; both must reach SUCCESS before the
        // account switch.
        waitUntil(() -> conversation(b).getAllMsgCount() == 2 && conversation(b).getAllMessages().get(0).status() == EMMessage.Status.SUCCESS
                && conversation(b).getLastMessage().status() == EMMessage.Status.SUCCESS);
        waitUntil(() -> visibleText(chat).contains("你好呀😀"));

        switchTo(b);
        MainActivity main = messagesTab(b);
        // the unknown sender was looked up, so the row shows A's nickname, the text and one unread
        waitUntil(() -> visibleText(main).contains(nick(a) + "\n你好呀😀\n"));
        // The sender looked up for the row is kept in the local IM user table.
        assertNotNull(DBHelper.getInstance().imUserManager.queryUserById(a.accountInfo.accountId));
        row(main, nick(a)).performClick();
        ChatActivity opened = next(ChatActivity.class);
        assertTrue(visibleText(opened).startsWith(nick(a) + "\n"));
        assertTrue(visibleText(opened).contains("你好呀😀"));
        // Opening the chat marks the conversation read.
        assertEquals(0, conversation(a).getUnreadMsgCount());
        EMImageMessageBody picture = (EMImageMessageBody) conversation(a).getAllMessages().get(0).getBody();
        // Matching file lengths show the picture was fully downloaded on b's side.
        waitUntil(() -> new File(picture.getLocalUrl()).length() == png.length());
    }

    /** The latest toast says this (plain or in its own view). */
    static boolean toastShows(String text) {
        // A toast with its own view has no plain text, so its views are searched too.
        Toast t = ShadowToast.getLatestToast();
        return t != null && (text.equals(ShadowToast.getTextOfLatestToast()) || t.getView() != null && findText(t.getView(), text) != null);
    }

    /**
     * Depth-first over every child, hidden ones included, unlike shown() in the base class.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void aSponsorWithoutMembershipCannotSendAndSensitiveWordsAreStopped() throws Exception {
        // Here b is role 1, and the sender, logged in last, is role 2 without a membership.
        LoginInfo b = loggedIn("13500009012", 1);
        loggedIn("13500009011", 2);
        imLogin();
        ChatActivity chat = openChat(b);
        // A role-2 account's menu includes the red packet item.
        assertEquals("拍照 图片 位置 红包", attachTitles(chat));
        attach(chat, "红包");
        assertEquals("不是会员，不能发红包", ShadowToast.getTextOfLatestToast());
        type(chat, "在吗");
        EMMessage blocked = conversation(b).getLastMessage();
        // fail_code 1 marks a text refused without membership; the message still lands in the
        // conversation with status FAIL.
        assertEquals(EMMessage.Status.FAIL, blocked.status());
        assertEquals(1, blocked.getIntAttribute("fail_code", 0));

        // a role-1 account may send, has no red packet, and words of the filter table are stopped
        switchTo(b);
        // Two filter words stored under two different second arguments; the text sent below
        // contains both.
        DBHelper.getInstance().filterWordManager.insertAll(Collections.singletonList("微信"), 1);
        DBHelper.getInstance().filterWordManager.insertAll(Collections.singletonList("赌博"), 2);
        // c is registered while b's IM session stays up, then b's login is saved again so the chat
        // opens as b.
        LoginInfo c = loggedIn("13500009013", 2);
        new LoginDataProvider().saveLoginInfo(b);
        ChatActivity chat2 = openChat(c);
        assertEquals("拍照 图片 位置", attachTitles(chat2));
        // the screen reads the word lists in the background
        Field words = ChatFragment.class.getDeclaredField("chatWords");
        words.setAccessible(true);
        Object fragment = chat2.getSupportFragmentManager().findFragmentById(R.id.content);
        waitUntil(() -> {
            try {
                return words.get(fragment) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // A text with both filter words ends as FAIL with fail_code 4, and a dialog shows the
        // filter tip.
        type(chat2, "加我微信聊赌博");
        EMMessage filtered = conversation(c).getLastMessage();
        assertEquals(EMMessage.Status.FAIL, filtered.status());
        assertEquals(4, filtered.getIntAttribute("fail_code", 0));
        assertEquals(chat2.getString(R.string.filter_contact_tip),
                ((TextView) latestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        // A text without filter words goes through to SUCCESS.
        type(chat2, "晚上好");
        waitUntil(() -> conversation(c).getLastMessage().status() == EMMessage.Status.SUCCESS);

        // the menu clears the history and reports the peer
        assertEquals("清空聊天记录 举报", moreMenu(chat2, 0));
        latestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // The SDK conversation is empty at once, while the screen redraws afterwards.
        assertEquals(0, conversation(c).getAllMsgCount());
        waitUntil(() -> !visibleText(chat2).contains("晚上好"));
        moreMenu(chat2, 1);
        nextIntent(ReportActivity.class);
    }

    @Test
    public void aPlaceChosenOnTheMapIsSentAsALocationAndShowsOnBothSides() {
        LoginInfo b = loggedIn("13500009042", 2);
        LoginInfo a = loggedIn("13500009041", 1);
        imLogin();
        ActivityController<ChatActivity> screen = chatScreen(b);
        // With location permission already granted, the 位置 item starts the map directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.lpm);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the map picture is saved there
        attach(screen.get(), "位置");
        Intent request = nextIntent(LocationMapActivity.class);
        // The map is built from the request intent, so its result can be fed back with that same
        // request.
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, request).setup().get();
        // the places near the device's position are listed, the first one chosen
        waitUntil(() -> visibleText(map).contains("天安门广场"));
        // Sending without tapping a row returns the first listed place.
        map.findViewById(R.id.toolbar_right_text).performClick();
        waitUntil(map::isFinishing);
        screen.pause();
        // The map's result code and intent reach the chat between pause and resume, as with the
        // album.
        shadowOf(screen.get()).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        screen.resume();
        waitUntil(() -> visibleText(screen.get()).contains("天安门广场\n北京市东城区东长安街\n"));
        waitUntil(() -> conversation(b).getLastMessage().status() == EMMessage.Status.SUCCESS);

        switchTo(b);
        ChatActivity chat = openChat(a);
        waitUntil(() -> visibleText(chat).contains("天安门广场\n北京市东城区东长安街\n"));
        // The place goes out as an IMAGE message and shows with its name and address on both
        // sides.
        assertEquals(EMMessage.Type.IMAGE, conversation(a).getLastMessage().getType());
    }

    @Test
    public void refusingLocationInTheChatOffersTheSettingsInsteadOfFailing() {
        LoginInfo b = loggedIn("13500009062", 2);
        loggedIn("13500009061", 1);
        ChatActivity chat = openChat(b);
        attach(chat, "位置");
        // Every location permission is reported denied, delivered to the chat's first fragment
        // with the request code it used.
        int[] denied = new int[PermissionUtil.lpm.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        chat.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(PermissionUtil.RC_PM_LOCATION, PermissionUtil.lpm, denied);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "定位权限和存储权限必须赋予,否则无法获取定位信息"));
        // The negative button declines the settings offer; the chat then shows 权限不足, possibly in a
        // custom-view toast, hence toastShows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> toastShows("权限不足"));
    }
}
