/*
 * Tests the profile editor reached from the Me tab. A save is checked against the server, which
 * rejects a nickname that another account already has. Leaving the page asks for confirmation only
 * after something has changed. A WeChat link goes through the share SDK's test hooks and is
 * afterwards held by the server.
 */
package com.belvono.app.module.person;

import android.widget.EditText;
import android.widget.TextView;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.LoginScreenTest;
import com.belvono.app.module.login.SubmitProfileActivityTest;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.widget.SimpleAuthView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Edit my profile (avatar, nickname checked by the server, birthday, city), link a WeChat account. */
public class UserProfileActivityTest extends LoginScreenTest {

    /** Opens the profile from the Me tab and waits until the dictionaries and my profile have come. */
    static UserProfileActivity open(MainActivity main) {
        click(main, R.id.btn_my_dynamic);
        UserProfileActivity page = next(UserProfileActivity.class);
        waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("BaseRevealView_Loading") == null
                && ((EditText) page.findViewById(R.id.et_nickname)).length() > 0);
        return page;
    }

    @Test
    public void changedProfileIsSavedAndTheHeaderShowsIt() throws Exception {
        SubmitProfileActivityTest.cameraAndAlbum();
        loggedIn("13500007021", 1);
        // Logging in the 7021 account first creates an account whose nickname the test then tries
        // to take.
        loggedIn("13500007020", 2);
        MainActivity main = PersonFragmentTest.meTab();
        UserProfileActivity page = open(main);
        assertTrue(visibleText(page).contains("赞助类型"));

        // The avatar and picker steps reuse the registration test's helpers.
        SubmitProfileActivityTest.avatar(page, 0);
        ((EditText) page.findViewById(R.id.et_nickname)).setText("用户7021");
        click(page, R.id.rb_save);
        // The save is refused with a nickname-taken toast, and the page stays open for a second
        // attempt.
        waitUntil(() -> "该昵称已被使用".equals(getTextOfLatestToast()));

        ((EditText) page.findViewById(R.id.et_nickname)).setText("新名字7020");
        SubmitProfileActivityTest.pick(page, R.id.ssv_birthday);
        SubmitProfileActivityTest.pick(page, R.id.ssv_city);
        SubmitProfileActivityTest.pick(page, R.id.ssv_wish_help);
        click(page, R.id.rb_save);
        waitUntil(page::isFinishing);
        assertEquals("资料更新成功!", getTextOfLatestToast());
        waitUntil(() -> visibleText(main).contains("新名字7020"));
        // The saved profile is read back from the server, not only from the Me tab header.
        String me = call(cb -> HttpRequestManager.queryUserDetail(server.accountIdOf("13500007020"), cb));
        assertTrue(me, me.contains("新名字7020") && me.contains("51001/"));
    }

    @Test
    public void leavingAsksOnlyWhenSomethingWasChanged() {
        loggedIn("13500007022", 2); // a man: the loaded sex is no change
        MainActivity main = PersonFragmentTest.meTab();
        UserProfileActivity untouched = open(main);
        // With nothing edited, back closes the page straight away.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        UserProfileActivity page = open(main);
        SubmitProfileActivityTest.pick(page, R.id.ssv_birthday);
        page.onBackPressed();
        // After one picker change, back is held until the confirm dialog is accepted.
        assertFalse(page.isFinishing());
        ok(dialog("您的资料尚未保存，是否离开当前页"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatAccountIsLinkedThroughTheSignInService() {
        // The share SDK's test hooks report WeChat as installed and give it a fixed uid, which the
        // sign-in then returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.umPM);
        UMShareAPI.setTestInstalled(SHARE_MEDIA.WEIXIN, true);
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx-7023"));
        // The finally block resets both hooks so that later tests see WeChat as absent again.
        try {
            loggedIn("13500007023", 2);
            MainActivity main = PersonFragmentTest.meTab();
            UserProfileActivity page = open(main);
            SimpleAuthView wechat = page.findViewById(R.id.sav_wechat);
            assertFalse(wechat.isAuth());
            click(page, R.id.sav_wechat);
            waitUntil(wechat::isAuth);
            // the link is the server's: the page shows it when opened again
            page.finish();
            SimpleAuthView again = open(main).findViewById(R.id.sav_wechat);
            waitUntil(again::isAuth);
        } finally {
            UMShareAPI.setTestInstalled(SHARE_MEDIA.WEIXIN, false);
            UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, null);
        }
    }
}
