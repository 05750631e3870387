/*
 * Covers RegisterActivity: opened from Login and handed back so that Login logs in, the
 * invite-code field that becomes mandatory only when the server setting says so, the local input
 * checks, and the agreement link. The SMS code always comes from the test server through sendCode.
 */
package com.belvono.app.module.login;

import android.content.Intent;
import android.webkit.WebView;

import com.belvono.app.R;
import com.belvono.app.module.basic.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Register (with the invite-code rule) and the agreement page. */
public class RegisterActivityTest extends LoginScreenTest {

    @Test
    public void registerWithSmsCodeReturnsToLoginWhichLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register is built from the intent Login started, so its result can later be handed back
        // to Login against that same intent.
        click(login, R.id.rb_register);
        Intent start = nextScreen();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();

        String code = sendCode(register, "13900004401");
        // The regex matches a countdown label with any number of seconds, and (?s) lets it span
        // the lines of the visible text.
        assertTrue(visibleText(register).matches("(?s).*\\d+秒后重发.*")); // it may have ticked already
        assertFalse(register.findViewById(R.id.liv_phone).findViewById(R.id.liv_right_label).isEnabled());
        type(register, R.id.liv_verify, code);
        type(register, R.id.liv_password, "secret4401");
        click(register, R.id.rb_register);
        // Registration answers asynchronously, so the toast is checked only once the screen is
        // finishing.
        waitUntil(register::isFinishing);
        assertEquals("注册成功", getTextOfLatestToast());

        // receiveResult delivers Register's result code and intent to Login as the answer to
        // start; Login then logs in, and the new account has no role, so the role choice opens.
        shadowOf(login).receiveResult(start, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        nextIntent(RoleChoiceActivity.class);
    }

    @Test
    public void inviteCodeIsNeededOnlyWhenTheServerSaysSo() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Seeing the optional hint means the screen has loaded the server's answer that no invite
        // code is needed.
        waitUntil(() -> visibleText(register).contains("选填"));
        String code = sendCode(register, "13900004402");
        type(register, R.id.liv_verify, code);
        type(register, R.id.liv_password, "secret4402");
        server.settings().inviteRequired = true;
        try {
            // This second screen is built after the setting changed, so its optional hint goes
            // away and it enforces the invite code.
            RegisterActivity strict = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            waitUntil(() -> !visibleText(strict).contains("选填"));
            type(strict, R.id.liv_phone, "13900004402");
            type(strict, R.id.liv_verify, code);
            type(strict, R.id.liv_password, "secret4402");
            click(strict, R.id.rb_register);
            assertEquals("请输入六位数字的推荐码", getTextOfLatestToast());
            assertNull(server.accountIdOf("13900004402"));
        } finally {
            server.settings().inviteRequired = false;
        }
        // With the setting back to false, the first screen, filled earlier with the same SMS code,
        // registers; the blocked attempt did not use the code up.
        click(register, R.id.rb_register);
        waitUntil(register::isFinishing);
        assertNotNull(server.accountIdOf("13900004402"));
    }

    @Test
    public void inputChecksStopTheRegistration() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is phone, code, password and expected toast: an empty phone, a ten-digit phone,
        // an empty code, then a five-character password.
        String[][] cases = {{"", "123456", "secret", "请先输入手机号码"}, {"1390000040", "123456", "secret", "请输入正确的手机号格式"},
                {"13900004403", "", "secret", "验证码错误，请重新输入"},
                {"13900004403", "123456", "12345", "请输入6-16位英文字母、数字组成的密码"}};
        for (String[] c : cases) {
            type(register, R.id.liv_phone, c[0]);
            type(register, R.id.liv_verify, c[1]);
            type(register, R.id.liv_password, c[2]);
            click(register, R.id.rb_register);
            assertEquals(c[3], getTextOfLatestToast());
        }
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_protocol);
        WebViewActivity page = next(WebViewActivity.class);

        WebView web = page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl()));
        // The URL is fetched from the test server to confirm that it serves the agreement page.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<title>用户协议</title>"));
        }
        // the page engine reports the page's title
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户协议");
        // The title received through the chrome client is shown on the page's own screen.
        assertTrue(visibleText(page).contains("用户协议"));
    }
}
