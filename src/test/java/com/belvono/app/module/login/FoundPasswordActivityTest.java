/*
 * Walks from the login screen's forgot-password link to FoundPasswordActivity and resets the
 * password by SMS code. It then proves the new password works by logging in through the API.
 */
package com.belvono.app.module.login;

import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Reset a forgotten password by SMS code. */
public class FoundPasswordActivityTest extends LoginScreenTest {

    @Test
    public void resetBySmsCodeLetsTheNewPasswordLogIn() {
        loggedIn("13900004501", 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        FoundPasswordActivity found = next(FoundPasswordActivity.class);

        String code = sendCode(found, "13900004501");
        // The send button turns into a 60-second countdown at once.
        assertTrue(visibleText(found).contains("60秒后重发"));
        type(found, R.id.liv_verify, code);
        type(found, R.id.liv_password, "newpass4501");
        click(found, R.id.rb_reset);
        waitUntil(found::isFinishing);
        assertEquals("密码重置成功!", getTextOfLatestToast());
        // An accessToken in the login response shows the server took the new password.
        assertTrue(call(cb -> HttpRequestManager.login(11, "13900004501", "newpass4501", cb)).contains("\"accessToken\""));
    }
}
