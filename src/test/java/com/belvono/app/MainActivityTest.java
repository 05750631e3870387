/*
 * Starts MainActivity as a logged-in account against the stub server and checks four things: its
 * tabs, the start-up work it sets off, the Home list after a tab change during a pending request,
 * and the upgrade screen it opens. Each test first registers accounts through loggedIn, and the
 * account logged in last is the one the activity starts as. The upgrade test changes the server's
 * settings and restores them in finally, because the static server is shared by every test in the
 * process.
 */
package com.belvono.app;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabWidget;
import android.widget.TextView;

import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.dialog.UpgradeDialog;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsThreeTabsTheHomeListAndDoesTheStartUpWork() {
        // The role-2 account registered first is the one Home lists for the role-1 account logged
        // in next: "13700000001".substring(7) is "0001", so its nickname is 用户0001.
        loggedIn("13700000001", 2);
        loggedIn("13700000002", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = tabs(main);
        // Tabs are indexed as in tabs(), so index 1 must be labelled as the Messages tab.
        assertEquals(3, tabs.getTabCount());
        assertEquals("消息", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tab)).getText().toString());
        // a role-1 user sees sponsors, with their fund while the online switch is on
        waitUntil(() -> visibleText(main).contains("用户0001\n基金:0.0"));

        // The invite code and the IM login arrive asynchronously after start-up, so each is
        // awaited rather than asserted.
        waitUntil(() -> ProfileStorageUtil.getInviteCode() != null);
        waitUntil(EMClient.getInstance()::isLoggedInBefore);
        // the notice that the verification video passed arrives over IM and marks the Messages tab
        View dot = tabs.getChildAt(1).findViewById(R.id.iv_unread);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);

        // Index 2 is the Me tab: its content must show the wallet entry and its icon must turn
        // selected.
        tabs.getChildAt(2).performClick();
        waitUntil(() -> visibleText(main).contains("钱包"));
        assertTrue(tabs.getChildAt(2).findViewById(R.id.iv_tab).isSelected());
    }

    @Test
    public void aTabChangedBeforeHomeHasSentItsPositionLeavesHomeToListOnReturn() {
        loggedIn("13700000061", 2);
        loggedIn("13700000062", 1);
        // A stored position gives Home one to send when it starts.
        ProfileStorageUtil.putLocation("{\"lat\":\"39.9\",\"lng\":\"116.4\",\"city\":\"北京市\"}");
        MainActivity[] main = new MainActivity[1];
        // the position's answer reaches Home after Messages has replaced it
        server.whileBusy(() -> {
            // Within whileBusy the activity starts and Messages replaces Home; the looper is idled
            // so the tab change has fully run.
            main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
            tabs(main[0]).getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // settle lets the delayed answers land while Home is hidden.
        settle();
        // Going back to Home must still list the role-2 account (用户0061), so the late answer did
        // not leave the list empty.
        tabs(main[0]).getChildAt(0).performClick();
        waitUntil(() -> visibleText(main[0]).contains("用户0061"));
    }

    private static UpgradeDialog upgradeOnStart() throws InterruptedException {
        Thread.sleep(2100); // the check runs at most once in 2 s
        // setup starts MainActivity, whose start check opens UpgradeDialog as an activity; next
        // builds that screen from the started intent and checks its type.
        Robolectric.buildActivity(MainActivity.class).setup();
        return next(UpgradeDialog.class);
    }

    @Test
    public void anOfferedUpgradeCanBeIgnoredButAForcedOneCannotBeDismissed() throws Exception {
        loggedIn("13700000011", 1);
        // A newer version on the server makes the start check offer an upgrade; finally resets
        // both settings for later tests.
        server.settings().latestVersion = "1.0.0.40";
        try {
            UpgradeDialog offered = upgradeOnStart();
            assertTrue(visibleText(offered).contains("发现新版本V1.0.0.40\n修复已知问题，提升使用体验。"));
            ((CheckBox) offered.findViewById(R.id.cb_update_ignore)).setChecked(true);
            assertTrue(offered.isFinishing());
            assertTrue(ProfileStorageUtil.getUpdateIgnoreVersion("1.0.0.40"));

            server.settings().forceUpdate = true;
            UpgradeDialog forced = upgradeOnStart();
            assertEquals(View.GONE, forced.findViewById(R.id.cancel).getVisibility());
            forced.onBackPressed();
            assertFalse(forced.isFinishing());
        } finally {
            server.settings().latestVersion = null;
            server.settings().forceUpdate = false;
        }
    }
}
