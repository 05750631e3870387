/*
 * Tests BindMobileActivity on its own. A third-party account is opened on the server and signed in
 * by API, and its token is stored. The screen is then started with that account's id and filled in
 * through sendCode and type. Success finishes with RESULT_OK and the phone in param1, and the
 * server maps that phone to the same account id. The second test checks that the resend countdown
 * stops updating its label once the screen is destroyed.
 */
package com.belvono.app.module.login;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BindMobileActivity (nothing starts it): an account signed in by a third party binds a phone by SMS code. */
public class BindMobileActivityTest extends LoginScreenTest {

    @Test
    public void bindsAPhoneToTheAccount() {
        String id = server.openLoginAccount(2, "qq-bind-4601");
        // Logs in with that id and an empty password through the API; only the token is kept for
        // the screen.
        Result<LoginInfo> signIn = HSON.parse(call(cb -> HttpRequestManager.login(2, "qq-bind-4601", "", cb)),
                new TypeToken<Result<LoginInfo>>() {});
        ProfileStorageUtil.putToken(signIn.data.accessToken);

        // A LoginActivity is built only to host the start; the account id travels with it.
        BindMobileActivity.startAction(Robolectric.buildActivity(LoginActivity.class).setup().get(), id);
        BindMobileActivity bind = next(BindMobileActivity.class);
        assertTrue(visibleText(bind).contains("绑定手机号"));
        // sendCode returns the code, which is typed straight into the verify field.
        type(bind, R.id.liv_verify, sendCode(bind, "13900004601"));
        type(bind, R.id.liv_password, "secret4601");
        click(bind, R.id.rb_bind_mobile);
        waitUntil(bind::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13900004601", shadowOf(bind).getResultIntent().getStringExtra("param1"));
        assertEquals(id, server.accountIdOf("13900004601"));
    }

    @Test
    public void leavingDuringTheResendCountdownStopsIt() {
        ActivityController<BindMobileActivity> screen = Robolectric.buildActivity(BindMobileActivity.class).setup();
        sendCode(screen.get(), "13900004602");
        TextView label = screen.get().findViewById(R.id.liv_right_label);
        // The label is read after destroy; three seconds of main-looper time must leave it
        // unchanged, so no countdown tick runs after destroy.
        screen.pause().stop().destroy();
        String shown = label.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, label.getText().toString());
    }
}
