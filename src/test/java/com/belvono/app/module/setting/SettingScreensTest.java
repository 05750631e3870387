/*
 * Drives the settings sub-screens end to end under Robolectric. Each test starts with loggedIn on
 * its own number, opens one row of SettingsActivity through open, and checks the next screen's
 * toasts, dialogs and finishing state. open chains openSettings and next, so the settings screen
 * is started first and the returned activity is the one the row tap launched. Where a change must
 * reach the server, the test follows it with a direct HttpRequestManager call through call.
 * Examples are logging in with a new password, or failing to log in after deletion.
 */
package com.belvono.app.module.setting;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.app.module.login.LoginScreenTest;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.home.RequireHomePageTest;
import com.belvono.app.module.login.LoginActivity;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.SimpleSettingsView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

import static com.belvono.app.module.setting.SettingsActivityTest.confirm;
import static com.belvono.app.module.setting.SettingsActivityTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Feedback, invite, about, password, delete account, invalid session, from settings. */
public class SettingScreensTest extends LoginScreenTest {

    /**
     * Taps the given row on a newly opened settings screen and returns, through next, the activity
     * of type T that the tap started.
     */
    private static <T extends android.app.Activity> T open(int row, Class<T> type) {
        click(openSettings(), row);
        return next(type);
    }

    /**
     * Exactly 30 characters, the feedback minimum. substring(1) gives 29, one short, which the tip
     * line shows as 至少30个字(29).
     */
    private static final String THIRTY = "这个应用很好用，但希望能够增加更多的筛选条件和热门城市选项。";

    @Test
    public void feedbackNeedsThirtyCharactersThenIsSent() {
        loggedIn("13500003010", 1);
        FeedbackActivity feedback = open(R.id.ssv_feedback, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.et_feedback_content);
        content.setText(THIRTY.substring(1));
        assertEquals("至少30个字(29)", ((TextView) feedback.findViewById(R.id.tv_feedback_tip)).getText().toString());
        click(feedback, R.id.rb_feedback);
        // A 29-character text is refused at once: the toast is read straight after the click, with
        // no wait.
        assertEquals("请输入至少30个字的意见反馈内容", getTextOfLatestToast());
        content.setText(THIRTY);
        click(feedback, R.id.rb_feedback);
        // Success shows a message dialog, and confirm taps its OK before the finishing check.
        confirm("提交成功，我们将会尽快处理");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void inviteShowsTheRolesRewardAndSharesThroughTheDialog() {
        loggedIn("13500003011", 2);
        // Fetches the invite code before the screen opens, so the dialog title can be compared
        // with the stored code.
        HttpRequestManager.queryInviteCode(null);
        waitUntil(() -> ProfileStorageUtil.getInviteCode() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        InviteFriendActivity invite = open(R.id.ssv_invite_friend, InviteFriendActivity.class);
        assertTrue(visibleText(invite).contains("好友也可获得免费7天会员体验哦！"));
        settle();
        click(invite, R.id.rb_invite_imm);
        DialogFragment dialog = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("InviteDialog");
        TextView title = dialog.getDialog().findViewById(R.id.tv_dialog_share_title);
        assertEquals("您的邀请ID是 " + ProfileStorageUtil.getInviteCode() + " 立即邀请好友", title.getText().toString());
        RecyclerView platforms = dialog.getDialog().findViewById(R.id.rv_dialog_list);
        // With WeChat not marked installed, tapping the first platform row ends in the 分享失败 (share
        // failed) toast.
        RequireHomePageTest.tapRow(platforms, 0);
        waitUntil(() -> "分享失败".equals(getTextOfLatestToast()));
        // Marking WeChat installed turns the same tap into 分享成功. The finally resets the mark so
        // later tests see it uninstalled again.
        UMShareAPI.setTestInstalled(SHARE_MEDIA.WEIXIN, true);
        try {
            RequireHomePageTest.tapRow(platforms, 0);
            waitUntil(() -> "分享成功".equals(getTextOfLatestToast()));
        } finally {
            UMShareAPI.setTestInstalled(SHARE_MEDIA.WEIXIN, false);
        }
    }

    @Test
    public void aboutShowsTheVersionAndYear() {
        loggedIn("13500003012", 1);
        AboutUsActivity about = open(R.id.ssv_about_us, AboutUsActivity.class);
        String text = visibleText(about);
        assertTrue(text.contains("当前版本V1.0.0.32"));
        // The year comes from the clock when the test runs, so the about screen must show the
        // current year rather than a fixed one.
        assertTrue(text.contains("Copyright © " + Calendar.getInstance().get(Calendar.YEAR)));
    }

    @Test
    public void passwordChangeChecksTheInputThenTheOldPassword() {
        loggedIn("13500003013", 1);
        ModifyPasswordActivity modify = open(R.id.ssv_update_password, ModifyPasswordActivity.class);
        // Each row is old, new and confirm password, then the expected toast. All four toasts are
        // read straight after the click, with no wait. The first row shows a 5-character old
        // password being refused as 原密码输入错误 on the spot.
        String[][] refused = {
                {"12345", "newpass", "newpass", "原密码输入错误"},
                {"secret", "12345", "12345", "请输入6-16位英文字母、数字组成的密码"},
                {"secret", "secret", "secret", "新密码不能与原密码相同"},
                {"secret", "newpass", "newpas", "两次密码输入不一致"},
        };
        for (String[] r : refused) {
            type(modify, R.id.liv_old_password, r[0]);
            type(modify, R.id.liv_new_password, r[1]);
            type(modify, R.id.liv_sure_password, r[2]);
            click(modify, R.id.rb_reset);
            assertEquals(r[3], getTextOfLatestToast());
        }
        // The new-password field still holds newpass from the last row, since only old and confirm
        // are retyped here. A wrong old password of valid length is only caught by the server,
        // hence the wait for 原密码错误.
        type(modify, R.id.liv_old_password, "wrongold");
        type(modify, R.id.liv_sure_password, "newpass");
        click(modify, R.id.rb_reset);
        waitUntil(() -> "原密码错误".equals(getTextOfLatestToast()));
        // Only the old field changes; new and confirm both remain newpass.
        type(modify, R.id.liv_old_password, "secret");
        click(modify, R.id.rb_reset);
        confirm("重置成功,退出帐号后可用于登录");
        assertTrue(modify.isFinishing());
        // Proves the change reached the server: logging in with the new password returns an
        // accessToken.
        assertTrue(call(cb -> HttpRequestManager.login(11, "13500003013", "newpass", cb)).contains("accessToken"));
    }

    @Test
    public void deleteAccountNeedsTheAgreementAndPasswordThenLogsOut() {
        loggedIn("13500003014", 2);
        DestroyAccountActivity destroy = open(R.id.ssv_drop_account, DestroyAccountActivity.class);
        EditText password = destroy.findViewById(R.id.et_sure_password);
        password.setText("secret");
        click(destroy, R.id.rb_destroy);
        // The agreement is checked before the password, and this toast is read without waiting.
        assertEquals("请先同意注销条款", getTextOfLatestToast());
        ((SimpleSettingsView) destroy.findViewById(R.id.ssv_agree_protocol)).setChecked(true);
        password.setText("wrong1");
        click(destroy, R.id.rb_destroy);
        // A wrong password of valid length is rejected by the server, so the toast is awaited.
        waitUntil(() -> "密码错误".equals(getTextOfLatestToast()));
        password.setText("secret");
        click(destroy, R.id.rb_destroy);
        // After deletion the login screen starts and the stored token is cleared. Logging in with
        // the old password no longer yields an accessToken.
        next(LoginActivity.class);
        assertTrue(destroy.isFinishing());
        assertNull(ProfileStorageUtil.getToken());
        assertFalse(call(cb -> HttpRequestManager.login(11, "13500003014", "secret", cb)).contains("accessToken"));
    }

    @Test
    public void anInvalidSessionOnAnyRequestReturnsToLogin() {
        loggedIn("13500003015", 1);
        FeedbackActivity feedback = open(R.id.ssv_feedback, FeedbackActivity.class);
        // Ends the session through HttpRequestManager.logout while the feedback screen is open, so
        // the send at the tap below meets an invalid session.
        HttpRequestManager.logout();
        settle();
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(THIRTY);
        click(feedback, R.id.rb_feedback);
        // That failure leads back to LoginActivity with the 登录已失效 toast, finishes the feedback
        // screen and clears the stored token.
        next(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        assertNull(ProfileStorageUtil.getToken());
    }
}
