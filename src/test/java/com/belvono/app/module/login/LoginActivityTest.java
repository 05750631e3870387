/*
 * Creates an account through the HTTP layer, then fills the Login screen with that phone and
 * password and taps login, expecting the server's answer to start RoleChoiceActivity.
 */
package com.belvono.app.module.login;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.widget.LoginInputView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void loginOfARegisteredAccountReachesTheServerAndComesBack() {
        call(cb -> HttpRequestManager.sendRegisterVerifyCode("13800000011", cb));
        // The SMS code is read from the test server, so this register call works only after the
        // send-code call above has finished.
        call(cb -> HttpRequestManager.register(11, "13800000011", null, server.lastSmsCode("13800000011"), "secret11", null, cb));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginInputView) login.findViewById(R.id.liv_phone)).setText("13800000011");
        ((LoginInputView) login.findViewById(R.id.liv_password)).setText("secret11");
        login.findViewById(R.id.rb_login).performClick();

        // A new account has no role yet, so the server's answer leads to the role choice.
        nextIntent(RoleChoiceActivity.class);
    }
}
