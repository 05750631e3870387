/*
 * Drives the Login screen against the test server. A role-2 account reaches Main and the chat
 * login, and bad input stops at a toast before any screen opens. A role-1 account with a rejected
 * video is held at a dialog that leads to VideoVerifyActivity, and two back presses close the
 * screen. Each login attempt goes through the helper below, which opens a fresh screen every time.
 */
package com.belvono.app.module.login;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.utils.ProfileStorageUtil;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone and password login, its input checks and the role-1 review/video gate. */
public class LoginRulesTest extends LoginScreenTest {

    /**
     * Because a new LoginActivity is built on every call, text typed in an earlier case never
     * carries over into the next attempt.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the video.enable answer the screen asked for on start arrives before this one
        call(HttpRequestManager::checkNeedUploadVideo);
        type(login, R.id.liv_phone, phone);
        type(login, R.id.liv_password, password);
        click(login, R.id.rb_login);
        return login;
    }

    @Test
    public void role2LoginOpensMainLogsIntoImAndPullsTheNotifySetting() {
        loggedIn("13900004201", 2);
        // Clearing storage and storing false makes the wait below pass only once the login has
        // pulled the setting back as true.
        ProfileStorageUtil.clear();
        ProfileStorageUtil.putMessageNotify(false);

        login("13900004201", "secret");
        nextIntent(MainActivity.class);
        waitUntil(() -> EMClient.getInstance().isLoggedInBefore() && ProfileStorageUtil.getMessageNotify());
        assertEquals(server.accountIdOf("13900004201"), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void inputChecksStopTheLoginWithAToast() {
        // Each row is phone, password and expected toast: an empty phone, a seven-digit phone, an
        // empty password, then a five-character password.
        String[][] cases = {{"", "secret", "请填写手机号"}, {"1390000", "secret", "手机号码格式错误"},
                {"13900004202", "", "请填写密码"}, {"13900004202", "12345", "密码为6-16位数字和字母组合"}};
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the four attempts got past the checks, so no screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void role1WithoutAnApprovedVideoIsHeldAtTheReviewDialog() {
        String id = loggedIn("13900004203", 1).accountInfo.accountId;
        // Marks this account's video as rejected on the server, which is what sends the login to
        // the review dialog.
        server.reviewVideo(id, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        login("13900004203", "secret");
        Dialog rejected = dialog("您的注册资料审核不通过,请重新上传!");
        // While the dialog is up, the login has started nothing; only its ok button leads on.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ok(rejected);
        nextIntent(VideoVerifyActivity.class);

        // when the server needs no video the login goes on to Main behind the dialog
        server.settings().videoRequired = false;
        // The finally block puts videoRequired back, since the server settings are shared with
        // later tests.
        try {
            login("13900004203", "secret");
            nextIntent(MainActivity.class);
        } finally {
            server.settings().videoRequired = true;
        }
    }

    @Test
    public void backTwiceLeavesTheApp() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        // The first back press does not finish the screen; only the second does.
        c.get().onBackPressed();
        assertFalse(c.get().isFinishing());
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }
}
