/*
 * Drives the third-party buttons on Login through the share API's test hooks. An unbound WeChat id
 * is sent to Register with the id attached, and once it is registered, Login reaches the role
 * choice. A QQ id bound to a role-2 account opens Main, and a platform not marked as installed
 * shows a dialog.
 */
package com.belvono.app.module.login;

import android.content.Intent;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.utils.PermissionUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through WeChat/QQ/Weibo (the Umeng stand-in gives the identity the test sets). */
public class ThirdPartyLoginTest extends LoginScreenTest {

    /**
     * Grants the permission set in PermissionUtil.umPM before each test.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.umPM);
    }

    /**
     * The installed flag and the identity are set through static calls on UMShareAPI, so both are
     * reset for WeChat and QQ after every test.
     */
    @After
    public void forget() {
        for (SHARE_MEDIA m : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ}) {
            UMShareAPI.setTestInstalled(m, false);
            UMShareAPI.setTestIdentity(m, null);
        }
    }

    private static void signInAs(SHARE_MEDIA m, String uid) {
        UMShareAPI.setTestInstalled(m, true);
        UMShareAPI.setTestIdentity(m, Collections.singletonMap("uid", uid));
    }

    @Test
    public void unboundAccountRegistersWithTheOpenIdAndThenSignsIn() {
        signInAs(SHARE_MEDIA.WEIXIN, "wx-4301");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_third_login_wechat);
        Intent start = nextScreen();
        assertEquals(RegisterActivity.class.getName(), start.getComponent().getClassName());
        // The platform uid travels to Register in the param2 extra.
        assertEquals("wx-4301", start.getStringExtra("param2"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        type(register, R.id.liv_verify, sendCode(register, "13900004301"));
        type(register, R.id.liv_password, "secret4301");
        click(register, R.id.rb_register);
        waitUntil(register::isFinishing);
        // Register's result is handed back to Login against the same intent that started it.
        shadowOf(login).receiveResult(start, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // the WeChat id now belongs to the new account, which has no role yet
        nextIntent(RoleChoiceActivity.class);
    }

    @Test
    public void boundAccountOpensMainAndAMissingAppIsSaid() {
        loggedIn("13900004302", 2);
        // Binds the QQ uid to the logged-in account on the server before the screen opens.
        call(cb -> HttpRequestManager.authThirdLoginInfo(2, "qq-4302", cb));
        signInAs(SHARE_MEDIA.QQ, "qq-4302");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Weibo was never marked as installed, so its button brings up the not-installed dialog.
        click(login, R.id.iv_third_login_sina);
        dialog("您还没有安装客户端");

        click(login, R.id.iv_third_login_qq);
        nextIntent(MainActivity.class);
    }
}
