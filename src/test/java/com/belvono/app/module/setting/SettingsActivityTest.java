/*
 * Tests the settings screen's own rows under Robolectric and supplies openSettings and confirm,
 * which SettingScreensTest imports statically. confirm taps OK on the dialog matched by its
 * message, then idles the main looper so work posted by the click runs before the caller asserts.
 * Each test follows a local change (notify preference, cache file, token) with a server call
 * showing whether the change was sent.
 */
package com.belvono.app.module.setting;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.os.Looper;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.LoginActivity;
import com.belvono.app.utils.ProfileStorageUtil;

import org.junit.Test;

import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** New-message switch, clear cache, log out, from the settings screen the Me tab opens. */
public class SettingsActivityTest extends AppTestBase {

    /** Opens settings as the Me tab's settings button does. */
    static SettingsActivity openSettings() {
        // A plain Activity, built and set up, serves as the caller that start needs. next then
        // returns the SettingsActivity it started.
        SettingsActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        return next(SettingsActivity.class);
    }

    /** Taps the OK button of the message dialog showing this text. */
    static void confirm(String message) {
        ok(dialog(message::equals));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newMessageSwitchIsSentToTheServerOnLeaving() {
        loggedIn("13500003000", 1);
        SettingsActivity settings = openSettings();
        // The switch starts on, and a tap flips the stored value at once.
        assertTrue(ProfileStorageUtil.getMessageNotify());
        click(settings, R.id.ssv_new_message_notify);
        assertFalse(ProfileStorageUtil.getMessageNotify());
        // The switch is sent on leaving. After settle, the local value is forced back to true, and
        // queryNotifySwitch must restore false from the server.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        settle();
        ProfileStorageUtil.putMessageNotify(true);
        HttpRequestManager.queryNotifySwitch(null);
        waitUntil(() -> !ProfileStorageUtil.getMessageNotify());
    }

    @Test
    public void clearCacheAsksForStorageThenCleans() throws Exception {
        loggedIn("13500003001", 2);
        SettingsActivity settings = openSettings();
        File junk = new File(settings.getCacheDir(), "junk");
        assertTrue(junk.createNewFile());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        click(settings, R.id.ssv_clear_cache);
        // Answers the permission request as denied (-1 is PERMISSION_DENIED). The dialog that
        // follows is dismissed with its negative button, giving 权限被拒绝 and leaving the file in
        // place.
        settings.onRequestPermissionsResult(6, storage, new int[]{-1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限被拒绝", getTextOfLatestToast());
        assertTrue(junk.exists());

        click(settings, R.id.ssv_clear_cache);
        // The permission is granted in the shadow application before the granted result (0) is
        // delivered. Clearing then finishes asynchronously, hence the wait for 清除成功.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.onRequestPermissionsResult(6, storage, new int[]{0});
        waitUntil(() -> "清除成功".equals(getTextOfLatestToast()));
        assertFalse(junk.exists());
    }

    @Test
    public void logOutReturnsToLogin() {
        loggedIn("13500003002", 2);
        String token = ProfileStorageUtil.getToken();
        SettingsActivity settings = openSettings();
        click(settings, R.id.ssv_exit_account);
        confirm("确定要退出登录吗?");
        assertTrue(settings.isFinishing());
        assertNull(ProfileStorageUtil.getToken());
        next(LoginActivity.class);
        settle();
        // Restores the old token so queryUserDetail is sent with it. The server answering Session
        // invalid. proves the logout reached it.
        ProfileStorageUtil.putToken(token);
        assertTrue(call(cb -> HttpRequestManager.queryUserDetail("1", cb)).contains("Session invalid."));
    }
}
